/*
 * Shows the Google Play in-app review prompt at most once per foreground session, when a feed or
 * article detail screen resumes. After startMonitoring registers it for activity lifecycle
 * callbacks and app-state events, onActivityResumed uses up the session's check and, if the stored
 * preference allows it, launchPlayStoreReview requests review info and then launches the flow. A
 * successful launch clears the preference, and a background event re-arms the check. All other
 * lifecycle callbacks are forwarded to a DefaultActivityLifecycleCallbacks instance.
 */
package com.torneren.android.app.utils

import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.torneren.android.app.application.Application
import com.torneren.android.app.feed.BaseFeedActivity
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class StoreRatingsPopupVerifier(
    private val app: Application,
    private val buildReviewManager: (Activity) -> ReviewManager
) : ActivityLifecycleCallbacks {

    private val delegate = DefaultActivityLifecycleCallbacks()

    // Only one check per foreground session; reset when the app goes to background.
    private var shouldKeepChecking = true

    /**
     * Nothing is checked until this runs, since it hooks into both the activity lifecycle and the
     * event bus that delivers onAppBackground.
     */
    fun startMonitoring() {
        app.registerActivityLifecycleCallbacks(this)
        registerToEventBus(this)
    }

    @Subscribe
    fun onAppBackground(event: AppStateEvent.OnAppBackgroundedEvent) {
        // Re-arms the check so that the first qualifying resume after returning to the foreground
        // tries again.
        shouldKeepChecking = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        delegate.onActivityCreated(activity, savedInstanceState)

    override fun onActivityDestroyed(activity: Activity) =
        delegate.onActivityDestroyed(activity)

    override fun onActivityPaused(activity: Activity) =
        delegate.onActivityPaused(activity)

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
        delegate.onActivitySaveInstanceState(activity, outState)

    override fun onActivityStarted(activity: Activity) =
        delegate.onActivityStarted(activity)

    override fun onActivityStopped(activity: Activity) =
        delegate.onActivityStopped(activity)

    override fun onActivityResumed(activity: Activity) {
        if (activity is BaseFeedActivity || activity is ArticleDetailActivity) {
            if (shouldKeepChecking) {
                // The flag is cleared before the preference is read, so the session's check is
                // used up even when the popup is disabled. Later resumes, including switching
                // between the two screens, do nothing until the app is backgrounded.
                shouldKeepChecking = false
                Timber.tag(LOG_TAG)
                Timber.d("Checking if we should launch PlayStore ratings popup.")
                if (SharedPrefsUtils.showStoreRatingsPopup) {
                    launchPlayStoreReview(activity)
                }
            }
        }
    }

    private fun launchPlayStoreReview(activity: Activity) {
        Timber.tag(LOG_TAG)
        Timber.i("Trying to launch PlayStore review UI")

        val reviewManager = buildReviewManager(activity)

        // The flow has two steps: the review info must be obtained first, and only its success
        // listener launches the review UI with it.
        reviewManager
            .requestReviewFlow()
            .addOnFailureListener {
                Timber.tag(LOG_TAG)
                Timber.w("Could not get the PlayStore ReviewInfo object.")
            }
            .addOnSuccessListener { reviewInfo: ReviewInfo ->
                Timber.tag(LOG_TAG)
                Timber.i("Got the PlayStore ReviewInfo object. Trying to launch review flow.")
                reviewManager
                    .launchReviewFlow(activity, reviewInfo)
                    .addOnFailureListener { exception ->
                        Timber.tag(LOG_TAG)
                        Timber.e(exception, "Could not launch the PlayStore review flow.")
                    }
                    .addOnSuccessListener {
                        Timber.tag(LOG_TAG)
                        Timber.d("Launched the PlayStore review flow with success.")
                        // Only a successful launch turns the popup off for good; any failure
                        // leaves the preference set, so the next foreground session retries.
                        SharedPrefsUtils.showStoreRatingsPopup = false
                    }
            }
    }


    companion object {
        fun getInstance(): StoreRatingsPopupVerifier = StoreRatingsPopupVerifier(
            Application.INSTANCE,
            ReviewManagerFactory::create
        )

        fun getTestInstance(): StoreRatingsPopupVerifier = StoreRatingsPopupVerifier(
            Application.INSTANCE,
            { activity -> FakeReviewManager(activity) }
        )
    }
}
