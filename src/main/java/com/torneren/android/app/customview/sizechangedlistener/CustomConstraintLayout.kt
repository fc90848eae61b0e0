/*
 * Forwards the layout's new width and height to a single caller-supplied callback whenever the
 * view system reports a size change, so a caller can react to resizes; nothing is reported until a
 * callback is set.
 */
package com.torneren.android.app.customview.sizechangedlistener

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class CustomConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) , SizeChangeListenerLayout {

    /** Callback returns (newWidth, newHeight) */
    private var sizeChangedCallback: ((Int, Int) -> Unit)? = null

    override fun setSizeChangeCallback(block: (Int, Int) -> Unit) {
        sizeChangedCallback = block
    }

    /**
     * The old dimensions are dropped, and with no callback set this does nothing.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        sizeChangedCallback?.invoke(w, h)
    }
}
