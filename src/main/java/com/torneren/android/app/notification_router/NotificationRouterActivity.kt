package com.torneren.android.app.notification_router

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.braze.Braze
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

/**
 * Braze campaigns that are clicked are routed to this activity. It hands the deeplink over to the
 * deeplink solver and then finishes.
 */
class NotificationRouterActivity : HTVActivity() {
    /**
     * Assigned in onCreate before anything observes it; openDeepLink is only reached through its
     * event.
     */
    private lateinit var viewModel: NotificationRouterViewModel

    /**
     * this is not a main activity. Thus there is no need to register to IAM
     */
    override val shouldRegisterToInAppMessages: Boolean = false
    /**
     * Required by HTVActivity even though this screen only routes and finishes.
     */
    override val mobileAdhesionAdContainerId: Int = R.id.ad_frag_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.tag(LOG_TAG)
        Timber.i("onCreate")

        /**
         * Gets the deeplink data with the provided intent. Then validate what to do with it
         */
        viewModel = ViewModelProvider(
            this,
            NotificationRouterViewModelFactory(this.intent.data)
        ).get(NotificationRouterViewModel::class.java)

        /**
         * open the deeplink screen
         */
        doOnChange(viewModel.openDeepLinkScreenEvent) { deepLinkData ->
            openDeepLink(deepLinkData)
        }
    }

    private fun openDeepLink(data: Uri?) {
        /**
         * if this was a Braze campaign, we report that it was opened
         */
        val brazeCampaignId = intent.getStringExtra("cid")
        // Opens without a "cid" extra, such as in-app button deeplinks, skip the Braze open
        // report.
        if (!brazeCampaignId.isNullOrEmpty()) {
            Braze.getInstance(this).logPushNotificationOpened(brazeCampaignId)
        }

        /**
         * hand the deeplink over to the deeplink solver
         */
        Timber.tag(LOG_TAG)
        Timber.i("deeplink data: $data")
        Timber.tag(LOG_TAG)
        Timber.i("Braze campaign id: $brazeCampaignId")
        // The original intent is passed along so the solver can read its extras as well as the
        // uri.
        deeplinkSolver.handleAppLink(this, data, intent)

        /**
         * finish this activity
         */
        finish(false)
    }

    /**
     * a new intent only finishes this activity
     */
    override fun onNewIntent(intent: Intent) {
        // This screen does not reroute a second intent; its data is ignored and the activity just
        // closes.
        super.onNewIntent(intent)

        Timber.tag(LOG_TAG)
        Timber.i("onNewIntent")

        /**
         * finish this activity
         */
        finish(false)
    }
}
