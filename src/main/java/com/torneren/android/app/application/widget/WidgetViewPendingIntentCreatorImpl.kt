/*
 * Builds the PendingIntents a home-screen widget fires when tapped. The main feed is started
 * directly. Weather and article taps go through overMain, which puts MainActivity beneath the
 * target in a new back stack. Each target gets its own request code, so the system keeps their
 * PendingIntents apart instead of merging them.
 */
package com.torneren.android.app.application.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.feed.weather.WeatherActivity
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import com.torneren.android.feature_widget.ui.WidgetViewPendingIntentCreator

/**
 * The widget's tap targets: the main feed, the weather screen and one article, each opened over
 * the main feed so back returns there.
 */
class WidgetViewPendingIntentCreatorImpl : WidgetViewPendingIntentCreator {

    /**
     * NEW_TASK is needed because the widget starts the activity from outside any activity.
     * CLEAR_TOP drops whatever sits above an existing MainActivity in that task.
     */
    override fun getMainActivityPendingIntent(context: Context): PendingIntent =
        PendingIntent.getActivity(
            context,
            REQUEST_MAIN,
            mainIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
            FLAGS
        )

    override fun getWeatherPendingIntent(context: Context): PendingIntent =
        overMain(context, REQUEST_WEATHER, Intent(context, WeatherActivity::class.java).putExtra("adTag", ""))

    /**
     * Each article gets its own request code, so one article's PendingIntent never overwrites
     * another's extras. For example, coid 42 gives 8042.
     */
    override fun getArticleDetailPendingIntent(context: Context, coid: Int): PendingIntent =
        overMain(context, REQUEST_ARTICLE_BASE + coid, ArticleDetailActivity.createIntent(context, coid))

    private fun mainIntent(context: Context) = Intent(context, MainActivity::class.java)

    /**
     * The !! throws if the builder hands back no PendingIntent.
     */
    private fun overMain(context: Context, requestCode: Int, intent: Intent): PendingIntent =
        TaskStackBuilder.create(context)
            .addNextIntent(mainIntent(context))
            .addNextIntent(intent)
            .getPendingIntent(requestCode, FLAGS)!!

    companion object {
        private const val REQUEST_MAIN = 7001
        private const val REQUEST_WEATHER = 7002
        private const val REQUEST_ARTICLE_BASE = 8000
        /**
         * UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same request
         * code. IMMUTABLE keeps its receiver from altering the intent.
         */
        private const val FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    }
}
