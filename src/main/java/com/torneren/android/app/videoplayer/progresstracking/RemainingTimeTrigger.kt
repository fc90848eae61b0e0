/*
 * Progress trigger keyed on milliseconds remaining before the end.
 */
package com.torneren.android.app.videoplayer.progresstracking

data class RemainingTimeTrigger(val timeLeftInMs: Long, override val onTriggered: () -> Unit) :
    VideoProgressTrigger()
