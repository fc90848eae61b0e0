package com.torneren.android.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Sizes its height to the page currently shown, not to the tallest page.
 */
class HeightWrappingViewPager : ViewPager {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    {
        // Selecting another page requests a new layout, so the height follows the newly shown
        // page.
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                requestLayout()
            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, hMeasureSpec: Int) {
        var heightMeasureSpec = hMeasureSpec
        var mode: Int = MeasureSpec.getMode(heightMeasureSpec)
        // Wrap to the current page's height only when the height isn't fixed.
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            // super has to be called in the beginning so the child views can be initialized.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Pages are looked up by a tag equal to their position, so each page view must carry
            // that tag or the height is not wrapped.
            val currentView: View? = findViewWithTag(currentItem)
            if (currentView != null) {
                // An unspecified height lets the page report its full natural height before it is
                // clamped to exact.
                currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                val height: Int = currentView.measuredHeight
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            }
        }
        // super has to be called again so the new specs are treated as exact measurements
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
