/*
 * This RelativeLayout sends its new width and height to the callback stored by
 * setSizeChangeCallback whenever the framework reports a size change; nothing is sent before one
 * is stored.
 */
package com.torneren.android.app.customview.sizechangedlistener

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class CustomRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) , SizeChangeListenerLayout {

    /** Callback returns (newWidth, newHeight) */
    private var sizeChangedCallback: ((Int, Int) -> Unit)? = null

    override fun setSizeChangeCallback(block: (Int, Int) -> Unit) {
        sizeChangedCallback = block
    }

    /**
     * Old dimensions are discarded, and a missing callback turns this into a no-op.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        sizeChangedCallback?.invoke(w, h)
    }
}
