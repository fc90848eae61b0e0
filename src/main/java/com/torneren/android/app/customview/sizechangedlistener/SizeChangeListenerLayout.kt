package com.torneren.android.app.customview.sizechangedlistener

/**
 * Lets callers watch resizing without knowing which layout subclass they hold.
 */
interface SizeChangeListenerLayout {
    /**
     * Sets a callback invoked with the new width and height on size changes.
     */
    fun setSizeChangeCallback(block: (Int, Int) -> Unit)
}
