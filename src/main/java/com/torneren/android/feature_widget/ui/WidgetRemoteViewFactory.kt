/*
 * Builds the RemoteViews for the home-screen widget from cached WidgetData, choosing a minimized
 * or an expanded layout by the widget's reported minimum height. getRemoteViews reads the cache
 * once and passes the same possibly-null data to every setter, so each setter has to handle null.
 * Both layouts share the alert count, the weather line, the station logo and a tap target that
 * opens the main activity. The expanded layout adds the top-story line and two extra buttons. Koin
 * supplies the resolvers, the repository and the WidgetViewPendingIntentCreator that builds every
 * tap target.
 */
package com.torneren.android.feature_widget.ui

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.RemoteViews

import com.elnefen.magnumapi.network.model.data.WidgetData
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.StationResourceResolver
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.feature_widget.R
import com.torneren.android.feature_widget.domain.WidgetRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

class WidgetRemoteViewFactory : KoinComponent {

    /**
     * Koin's inject() is lazy, so these are resolved on first use, not when the factory is
     * constructed.
     */
    private val stationResourceResolver: StationResourceResolver by inject()
    private val pendingIntentCreator: WidgetViewPendingIntentCreator by inject()
    private val widgetRepository: WidgetRepository by inject()

    fun getRemoteViews(context: Context, minWidth: Int, minHeight: Int): RemoteViews {
        // Tall enough widgets get the expanded layout with the top story
        val widgetDataOrNull = getCachedWidgetData()
        // The dimension resource is read in pixels and truncated by toInt, and a height equal to
        // the threshold already counts as tall.
        return if (minHeight >= context.resources.getDimension(R.dimen.widget_minimum_resizable_height).toInt()) {
            getExpandedView(context, widgetDataOrNull)
        } else {
            getMinimizedView(context, widgetDataOrNull)
        }
    }

    /**
     * The repository result is reduced to WidgetData or null, and the setters render null as an
     * empty or placeholder state.
     */
    private fun getCachedWidgetData() = widgetRepository.getCachedWidgetData().rightOrNull()

    private fun getMinimizedView(context: Context, widgetData: WidgetData?): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_layout_minimized)

        setAlerts(widgetData, context, remoteViews)
        setWeather(widgetData, remoteViews)

        remoteViews.setImageViewResource(R.id.widget_station_logo, stationResourceResolver.getLauncherIconResId())
        remoteViews.setOnClickPendingIntent(
            R.id.top_part_container,
            pendingIntentCreator.getMainActivityPendingIntent(context)
        )
        return remoteViews
    }

    private fun getExpandedView(context: Context, widgetData: WidgetData?): RemoteViews {
        // Looked up directly from the Koin global context, and it shadows the injected field of
        // the same name within this method.
        val stationResourceResolver: StationResourceResolver = GlobalContext.get().get()
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_layout_expanded)

        setAlerts(widgetData, context, remoteViews)
        setWeather(widgetData, remoteViews)
        setTopStory(widgetData, context, remoteViews)

        remoteViews.setImageViewResource(R.id.widget_station_logo, stationResourceResolver.getLauncherIconResId())
        remoteViews.setOnClickPendingIntent(
            R.id.top_part_container,
            pendingIntentCreator.getMainActivityPendingIntent(context)
        )
        // Only the expanded layout wires up the weather and top-stories buttons, while the
        // minimized layout gets just the top-part tap target.
        remoteViews.setOnClickPendingIntent(
            R.id.weather_button,
            pendingIntentCreator.getWeatherPendingIntent(context)
        )
        remoteViews.setOnClickPendingIntent(
            R.id.topstories_button,
            pendingIntentCreator.getMainActivityPendingIntent(context)
        )
        return remoteViews
    }

    private fun setAlerts(widgetData: WidgetData?, ctx: Context, remoteViews: RemoteViews) {
        val alerts = widgetData?.alerts?.alerts

        // If the alert list is empty then hide alert count display
        if (alerts.isNullOrEmpty()) {
            remoteViews.setViewVisibility(R.id.alerts_number, View.GONE)
        } else {
            // For example, three alerts format widget_alerts_count with 3. Visibility is set in
            // both branches, so the result never depends on the layout's default.
            val alertCountStr = String.format(
                ctx.getString(torneren.android.feature_common.R.string.widget_alerts_count),
                alerts.size
            )
            remoteViews.setViewVisibility(R.id.alerts_number, View.VISIBLE)
            remoteViews.setTextViewText(R.id.alerts_number, alertCountStr)
        }
    }

    private fun setWeather(widgetData: WidgetData?, remoteViews: RemoteViews) {
        val weatherDrawableResolver: WeatherDrawableResolver = GlobalContext.get().get()
        if (widgetData == null) {
            // With no data only the text is cleared, and weather_symbol is left as the layout
            // declares it.
            remoteViews.setTextViewText(R.id.weather_description, "")
        } else {
            remoteViews.setImageViewResource(
                R.id.weather_symbol, weatherDrawableResolver.getWeatherIconDrawableResId(widgetData.icon)
            )
            // With temp 72, conditions Sunny and city Boston, the text reads "72°Sunny in Boston",
            // and "72°Sunny" plus its trailing space is bold. Blank conditions give "72° in
            // Boston".
            val tempText = SpannableString("${widgetData.temp}°${widgetData.conditions.takeIf { it.isNotBlank() } ?: ""} ")
            tempText.setSpan(StyleSpan(Typeface.BOLD), 0, tempText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val cityText = "in ${widgetData.city}"
            remoteViews.setTextViewText(R.id.weather_description, TextUtils.concat(tempText, cityText))
        }
    }

    private fun setTopStory(widgetData: WidgetData?, ctx: Context, remoteViews: RemoteViews) {
        val topStory = widgetData?.top_story?.story
        // Without a story the line shows the placeholder string, and tapping it still opens the
        // main activity.
        if (topStory == null) {
            remoteViews.setTextViewText(
                R.id.top_story,
                ctx.getString(torneren.android.feature_common.R.string.widget_top_story_empty)
            )
            remoteViews.setOnClickPendingIntent(
                R.id.top_story,
                pendingIntentCreator.getMainActivityPendingIntent(ctx)
            )
            return
        }

        // Four hours is 14,400,000 ms. A story published 5 hours ago gets an italic time at 0.7 of
        // the text size after two spaces. One 3 hours old, dated in the future, or with a missing,
        // zero or negative date gets an empty string.
        val pubDate = topStory.pub_date?.time
        // set '  5 hrs' if story is past 4 hours old
        val topStoryRelativeTime = if ((pubDate != null) &&
            (pubDate > 0) &&
            pubDate < System.currentTimeMillis() - (1000 * 60 * 60 * 4)
        ) {
            SpannableString("  ${HtvDateUtils.toRelativeTimeText(pubDate)}").let { spannableString ->
                spannableString.setSpan(
                    StyleSpan(Typeface.ITALIC),
                    0,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    RelativeSizeSpan(0.7f),
                    0,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString
            }
        } else {
            SpannableString("")
        }

        val title = SpannableString("Top Story ").apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // A null title becomes an empty string, leaving only the bold label and any relative time.
        remoteViews.setTextViewText(
            R.id.top_story,
            TextUtils.concat(
                title,
                topStory.title ?: "",
                topStoryRelativeTime
            )
        )
        // Tapping the story opens that article's detail screen via its coid.
        remoteViews.setOnClickPendingIntent(
            R.id.top_story,
            pendingIntentCreator.getArticleDetailPendingIntent(
                ctx,
                topStory.coid
            )
        )
    }
}
