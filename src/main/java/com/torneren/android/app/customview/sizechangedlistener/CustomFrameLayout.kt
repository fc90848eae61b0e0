/*
 * This FrameLayout reports each size change the framework signals by passing the new width and
 * height to a callback registered through setSizeChangeCallback.
 */
package com.torneren.android.app.customview.sizechangedlistener

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CustomFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) , SizeChangeListenerLayout {

    /** Callback returns (newWidth, newHeight) */
    private var sizeChangedCallback: ((Int, Int) -> Unit)? = null

    override fun setSizeChangeCallback(block: (Int, Int) -> Unit) {
        sizeChangedCallback = block
    }

    /**
     * Only w and h are passed on; oldw and oldh are ignored, and a null callback makes this a
     * no-op.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        sizeChangedCallback?.invoke(w, h)
    }
}
