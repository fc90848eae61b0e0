/*
 * This LinearLayout hands its new width and height to one registered callback each time the view
 * system reports a size change; until registration, changes go unreported.
 */
package com.torneren.android.app.customview.sizechangedlistener

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class CustomLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) , SizeChangeListenerLayout {

    /** Callback returns (newWidth, newHeight) */
    private var sizeChangedCallback: ((Int, Int) -> Unit)? = null

    /**
     * Each call replaces the earlier callback, so only one listener is kept.
     */
    override fun setSizeChangeCallback(block: (Int, Int) -> Unit) {
        sizeChangedCallback = block
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        sizeChangedCallback?.invoke(w, h)
    }
}
