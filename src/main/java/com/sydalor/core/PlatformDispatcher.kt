/*
 * Only logs a warning when the main looper is missing; it never throws or blocks.
 */
package com.sydalor.core

import android.os.Looper

/**
 * Checks, when created, that the platform's main looper is there for the main-thread callbacks
 * the request service posts.
 */
class PlatformDispatcher {
    init {
        if (Looper.getMainLooper() == null) {
            Log.warn("No main looper: main-thread callbacks will not run")
        }
    }
}
