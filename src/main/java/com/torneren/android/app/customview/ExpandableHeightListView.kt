/*
 * setExpanded stores the flag and requests a layout, so the next onMeasure switches between normal
 * list measuring and full-height measuring. In full-height mode the measured height is also
 * written back into the layout params.
 */
package com.torneren.android.app.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * A ListView that, once expanded, measures all its rows and takes their full height, so it can
 * sit inside a ScrollView without nesting scrolling.
 */
class ExpandableHeightListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ListView(context, attrs, defStyleAttr) {

    private var expanded = false

    fun isExpanded(): Boolean = expanded

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (expanded) {
            // the largest AT_MOST size makes the list measure every row
            val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
            // Int.MAX_VALUE shr 2 is the largest size that fits the 30-bit size field of a
            // MeasureSpec, since the top two bits hold the mode.
            super.onMeasure(widthMeasureSpec, expandSpec)
            // Writing the height into the params makes the parent lay the list out at its full
            // height. Nothing is written before the list has layout params.
            layoutParams?.height = measuredHeight
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
