/*
 * Supplies a ViewPager2 with one fragment per news alert and keeps screen-reader focus in place
 * across page changes. updateAlerts replaces the list and bumps a version that is folded into
 * every item id, so pages built from an older list are no longer recognised and get recreated.
 * saveAccessibilityFocusedView records the focused view on a page, and
 * returnAccessibilityFocusOnView looks for a view with the same id on a later page. Pages are
 * found by the tag ALERT_CAROUSEL_FRAG_TAG followed by the position.
 */
package com.torneren.android.app.customview.appbar.carousel

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.elnefen.magnumapi.network.model.content.NewsAlert
import com.torneren.android.app.utils.kotlinextensions.accessibilityFullFocus
import com.torneren.android.app.utils.kotlinextensions.findAccessibilityFocus

class AlertsPagerAdapter(private val viewPager: ViewPager2, fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    private var alerts = mutableListOf<NewsAlert>()
    // Counted up by each update: the pages' ids carry it, so no page of an older list is kept.
    private var listVersion = 0L
    override fun getItemCount() = alerts.size
    /**
     * The version sits in the high 32 bits and the position in the low bits, so version 2,
     * position 3 gives 2·2^32 + 3.
     */
    override fun getItemId(position: Int) = (listVersion shl 32) + position
    /**
     * The range is half-open: with three alerts at version 2 only ids 2·2^32 to 2·2^32 + 2 are
     * kept, and every id from version 1 falls below it.
     */
    override fun containsItem(itemId: Long) = itemId in getItemId(0) until getItemId(alerts.size)
    override fun createFragment(position: Int) =
        AlertCarouselFragment.create(position, alerts[position], alerts.size)

    fun updateAlerts(inAlerts: Array<NewsAlert>) = synchronized(this) {
        alerts.clear()
        alerts.addAll(inAlerts)
        listVersion++
        notifyDataSetChanged()
    }

    var lastAccessibilityFocusedView: View? = null
        private set

    fun saveAccessibilityFocusedView(currentFrag: Int) {
        val fragView = getFragmentViewAtPosition(currentFrag)
        lastAccessibilityFocusedView = fragView?.findAccessibilityFocus()
    }

    fun returnAccessibilityFocusOnView(currentFrag: Int) {
        val lastFocusedView = lastAccessibilityFocusedView ?: return
        val focusedViewId = lastFocusedView.id
        val fragView = getFragmentViewAtPosition(currentFrag)
        val newFocusView = fragView?.findViewById<View?>(focusedViewId)
        when {
            // A missing or hidden counterpart hands focus to the view named as its next forward
            // focus.
            newFocusView == null || newFocusView.visibility != View.VISIBLE -> {
                handlingFocusOnInvisibleViews(newFocusView, currentFrag)
            }

            else -> {
                newFocusView.accessibilityFullFocus()
            }
        }

    }

    private fun handlingFocusOnInvisibleViews(
        newFocusView: View?,
        currentFrag: Int
    ) {
        // When no counterpart exists the id is -1, which is View.NO_ID, so findViewById matches
        // nothing and focus is left unchanged.
        val nextViewId = newFocusView?.nextFocusForwardId ?: -1
        val fragView = getFragmentViewAtPosition(currentFrag)
        fragView?.findViewById<View?>(nextViewId)?.accessibilityFullFocus()
    }

    private fun getFragmentViewAtPosition(position: Int) =
        viewPager.findViewWithTag<ViewGroup>("${ALERT_CAROUSEL_FRAG_TAG}$position")
}
