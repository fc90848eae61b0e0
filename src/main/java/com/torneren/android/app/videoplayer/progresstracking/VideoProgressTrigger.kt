/*
 * Base of progress triggers: a callback plus a mutable wasTriggered flag.
 */
package com.torneren.android.app.videoplayer.progresstracking

sealed class VideoProgressTrigger() {
    abstract val onTriggered: () -> Unit
    var wasTriggered: Boolean = false
}
