/*
 * Keeps a process-wide flag in step with the system captioning setting. On first access the object
 * reads the current enabled state from CaptioningManager and registers a listener that overwrites
 * the flag whenever the user toggles captions.
 */
package com.torneren.android.app.videoplayer

import android.content.Context
import android.view.accessibility.CaptioningManager
import com.torneren.android.app.application.Application
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

/**
 *  Provides access to system wide caption (closed captioning) preferences
 */

object CaptionPreferenceManager {
    /** Whether user prefers the system wide CC to be enabled
     *
     */
    var userWantsCaption = false

    init {
        initializeWithSystemPreferences()
    }

    private fun initializeWithSystemPreferences() {
        val captioningManager =
            Application.INSTANCE.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
        userWantsCaption = captioningManager.isEnabled
        // The listener is added once for the life of the process, because the object's init block
        // runs only once.
        captioningManager.addCaptioningChangeListener(object :
            CaptioningManager.CaptioningChangeListener() {
            override fun onEnabledChanged(enabled: Boolean) {
                Timber.tag(LOG_TAG).d(
                    "System wide captions preferences changed to enabled = $enabled"
                )
                userWantsCaption = enabled
            }
        })
    }
}
