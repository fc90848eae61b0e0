/*
 * Progress trigger keyed on a playback fraction, such as 0.25.
 */
package com.torneren.android.app.videoplayer.progresstracking

data class PercentageTrigger(val percentage: Float, override val onTriggered: () -> Unit) :
    VideoProgressTrigger()
