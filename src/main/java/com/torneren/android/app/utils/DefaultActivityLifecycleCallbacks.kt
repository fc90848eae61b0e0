/*
 * All seven callbacks are left empty. The class is open and an override in it stays open, so a
 * subclass overrides only what it needs.
 */
package com.torneren.android.app.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Lifecycle callbacks that do nothing, for delegation by classes that need only a few of them.
 */
open class DefaultActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
