/*
 * Vertical scrolling needs both the enabled flag and the base manager's own permission. Because
 * the flag is read each time the RecyclerView asks, a change takes effect on the next scroll.
 */
package com.torneren.android.app.feed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical list layout whose scrolling can be switched off, e.g. while a unit (such as the
 * utility map) takes the user's drag gestures.
 */
class CustomLayoutManager(context: Context) : LinearLayoutManager(context) {

    private var isScrollEnabled = true

    fun setScrollEnabled(enabled: Boolean) {
        isScrollEnabled = enabled
    }

    override fun canScrollVertically(): Boolean {
        return isScrollEnabled && super.canScrollVertically()
    }
}
