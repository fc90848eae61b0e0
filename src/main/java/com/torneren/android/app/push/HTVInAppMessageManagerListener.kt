package com.torneren.android.app.push

import android.content.Intent
import android.view.View
import com.braze.enums.inappmessage.ClickAction
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.MessageButton
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import com.torneren.android.app.application.Application
import com.torneren.android.app.notification_router.NotificationRouterActivity
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.utils.Foreground
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

class HTVInAppMessageManagerListener : IInAppMessageManagerListener {

    /**
     * Read through the application on every access rather than cached.
     */
    private val deeplinkSolver: DeeplinkSolver
        get() = Application.INSTANCE.deeplinkSolver

    /**
     * Before the campaign is shown; the campaign is always displayed right away
     */
    override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
        Timber.tag(LOG_TAG)
        Timber.i("beforeInAppMessageDisplayed")
        // Messages are never deferred or discarded by this listener.
        return InAppMessageOperation.DISPLAY_NOW
    }

    /**
     * This is a listener that overrides the behavior that happens when a campaign button is clicked from the
     * Overlay-Display. If true is returned here, the behavior defined from Braze is ignored. A deeplink of a
     * foreground app is opened through the [NotificationRouterActivity] and true is returned, otherwise false
     * is returned, meaning the default behavior will be pursued
     */
    override fun onInAppMessageButtonClicked(
        inAppMessage: IInAppMessage,
        button: MessageButton
    ): Boolean {
        Timber.tag(LOG_TAG)
        Timber.i("onInAppMessageButtonClicked")
        // Buttons with no uri fall through to the default Braze behavior.
        button.uri?.let { deepLinkUri ->
            if (button.clickAction == ClickAction.URI && deeplinkSolver.isDeeplink(deepLinkUri)) {
                val activeActivity = Foreground.activeActivity
                // With no foreground activity there is nothing to launch from, so Braze handles
                // the click.
                if (Foreground.isForeground && activeActivity != null) {
                    val intent = Intent(activeActivity, NotificationRouterActivity::class.java)
                    intent.data = deepLinkUri
                    activeActivity.startActivity(intent)
                    // Animation is disabled so the message disappears at once while the router
                    // activity opens.
                    inAppMessage.animateOut = false
                    BrazeInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage(false)
                    return true
                }
            }
        }
        return false
    }

    override fun beforeInAppMessageViewOpened(inAppMessageView: View, inAppMessage: IInAppMessage) {
        Timber.tag(LOG_TAG)
        Timber.i("beforeInAppMessageViewOpened")
    }

    override fun afterInAppMessageViewOpened(
        inAppMessageView: View,
        inAppMessage: IInAppMessage
    ) {
        Timber.tag(LOG_TAG)
        Timber.i("afterInAppMessageViewOpened")
    }

    override fun beforeInAppMessageViewClosed(inAppMessageView: View, inAppMessage: IInAppMessage) {
        Timber.tag(LOG_TAG)
        Timber.i("beforeInAppMessageViewClosed")
    }

    override fun afterInAppMessageViewClosed(inAppMessage: IInAppMessage) {
        Timber.tag(LOG_TAG)
        Timber.i("afterInAppMessageViewClosed")
    }

    override fun onInAppMessageClicked(inAppMessage: IInAppMessage): Boolean {
        Timber.tag(LOG_TAG)
        Timber.i("onInAppMessageClicked")
        // Returning false keeps the Braze default click handling for message bodies.
        return false
    }

    override fun onInAppMessageDismissed(inAppMessage: IInAppMessage) {
        Timber.tag(LOG_TAG)
        Timber.i("onInAppMessageDismissed")
    }
}
