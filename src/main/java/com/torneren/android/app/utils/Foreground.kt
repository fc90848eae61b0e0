/*
 * Tracks whether the app as a whole is in the foreground, using the resume and pause callbacks of
 * every activity. A resume marks it foreground at once and posts a foregrounded event when it was
 * background. A pause schedules a delayed check, which posts a backgrounded event only if no
 * activity resumed meanwhile and no permission detour is flagged. Two event-bus subscriptions set
 * and clear that flag. Nothing is tracked until init registers the callbacks and the subscription,
 * and callbacks this object does not act on go to a default delegate.
 */
package com.torneren.android.app.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import com.google.android.gms.ads.AdActivity
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Listen for app foregrounding / backgrounding.
 * Detects user leaving app to acquire permissions.
 */
object Foreground : Application.ActivityLifecycleCallbacks {
    /**
     * A resume within this window after a pause cancels the check, so moving from one activity to
     * the next is not reported as backgrounding.
     */
    private const val CHECK_DELAY_MS = 500L

    @JvmStatic
    val isForeground: Boolean
        get() = this.foreground
    @JvmStatic
    val activeActivity: HTVActivity?
        get() = _activeActivity

    private var _activeActivity: HTVActivity? = null


    /**
     * Created without a looper argument, so the delayed check runs on the looper of the thread
     * that first initialises this object.
     */
    private val handler = Handler()
    /**
     * Only the latest delayed check is kept, so that a new pause or a resume can cancel it.
     */
    private var check: Runnable? = null

    private var foreground = false
    /**
     * While this is true, the delayed check never reports backgrounding.
     */
    private var leftAppToAskPermission = false
    private var paused = true
    private val delegate = DefaultActivityLifecycleCallbacks()

    @JvmStatic
    fun init(application: com.torneren.android.app.application.Application) {
        application.registerActivityLifecycleCallbacks(this)
        registerToEventBus()
    }

    @Subscribe
    fun onAppLeftForPermissions(event: AppStateEvent.OnAppLeftForPermissionsEvent) {
        logEventReceived(event)
        leftAppToAskPermission = true
    }

    @Subscribe
    fun onAppReturnedFromPermissions(event: AppStateEvent.OnAppReturnedFromPermissionsEvent) {
        logEventReceived(event)
        leftAppToAskPermission = false
    }

    @Override
    override fun onActivityResumed(activity: Activity) {
        activity.apply {
            if (this is HTVActivity) {
                _activeActivity = this
            }
        }
        paused = false
        // Read before foreground is set, so only the first resume after backgrounding posts the
        // event; because foreground starts false, the app's first resume posts it too.
        val wasBackground = !foreground
        foreground = true

        check?.let { handler.removeCallbacks(it) }

        if (wasBackground) {
            Timber.tag(LOG_TAG).v("went foreground")
            postEvent(AppStateEvent.OnAppForegroundedEvent())
        } else {
            Timber.tag(LOG_TAG).v("still foreground")
        }
    }

    @Override
    override fun onActivityPaused(activity: Activity) {
        _activeActivity = null

        paused = true

        check?.let { handler.removeCallbacks(it) }
        // Decide about backgrounding only after a short delay, so switching between activities is not reported
        val runnable = Runnable {
            // Example: one activity pauses at 0 ms and another resumes at 100 ms, which cancels
            // this check and clears paused, so nothing is posted; if none resumes by 500 ms,
            // foreground turns false and the event is posted.
            if (foreground && paused && !leftAppToAskPermission) {
                foreground = false
                Timber.tag(LOG_TAG).v("went background")
                postEvent(AppStateEvent.OnAppBackgroundedEvent())
            } else {
                Timber.tag(LOG_TAG).v("still foreground")
            }
        }
        check = runnable
        handler.postDelayed(runnable, CHECK_DELAY_MS)
    }

    @Override
    override fun onActivityStopped(activity: Activity) {
        if (activity is AdActivity) {
            activity.finish()
        }
    }

    //<editor-fold desc="Invoke delegate methods">

    @Override
    override fun onActivityCreated(p0: Activity, p1: Bundle?) {
        delegate.onActivityCreated(p0, p1)
    }

    @Override
    override fun onActivityDestroyed(p0: Activity) {
        delegate.onActivityDestroyed(p0)
    }

    @Override
    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
        delegate.onActivitySaveInstanceState(p0, p1)
    }

    @Override
    override fun onActivityStarted(p0: Activity) {
        delegate.onActivityStarted(p0)
    }

    //</editor-fold>
}
