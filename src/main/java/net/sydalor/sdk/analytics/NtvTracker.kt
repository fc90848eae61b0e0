/*
 * Tracks ad views inside one scrolling container and reports three events per ad: an impression
 * when tracking starts, an in-view pixel while the view is visible, and a primary impression once
 * the visible share of the view reaches the ad's ratio for its delay. Each ad is wrapped in a
 * TrackingAdViewable and kept in viewables. Scroll, layout and focus callbacks on the container
 * re-run trackViewableAd over every entry. That method finds the ad's current view in
 * adapter-backed containers, then evaluateViewable either fires at once or resumes or pauses the
 * entry's timer. Flags on coreAdData are checked before each event and set when it fires, and any
 * exception marks the ad shouldNotTrack and reports it. stopTracking drops all entries and
 * detaches the container listeners.
 */
package net.sydalor.sdk.analytics

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.Log
import java.util.concurrent.CopyOnWriteArrayList
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.utils.NtvDebouncer
import net.sydalor.sdk.utils.PausableTimer

/**
 * Its init attaches listeners to the container, so stopTracking must be called to detach them.
 */
internal class NtvTracker(
    private val container: ViewGroup
) {
    /**
     * view is a var because trackViewableAd swaps in whichever view currently sits at the ad's
     * adapter position when rows are recycled.
     */
    inner class TrackingAdViewable(var view: View, val ad: NtvAdData, val viewableDelay: Long, val viewableRatio: Double) {
        /**
         * The timer is built with the ad's delay, and its callback fires the primary impression
         * for this entry; evaluateViewable resumes it while the view qualifies and pauses it
         * otherwise.
         */
        val timer = PausableTimer(viewableDelay) {
            firePrimaryImpression(this)
        }
    }

    // private
    private val viewables = CopyOnWriteArrayList<TrackingAdViewable>()
    /**
     * Created lazily on the main looper the first time a touch ends, and set back to null in
     * stopTracking.
     */
    private var handler: Handler? = null
    /**
     * Gap between two scroll-position polls in scrollCheckTask.
     */
    private val delayMillis = 300L
    /**
     * The scrollY seen at the previous poll; scrolling counts as settled when two polls see the
     * same value.
     */
    private var lastScrollY = 0
    /**
     * Collapses bursts of scroll events into a single re-check of every entry, with 300 passed as
     * its delay argument.
     */
    private val debouncer = NtvDebouncer(
        { ->
            viewables.forEach { trackViewableAd(it) }
        },
        300
    )

    /**
     * Re-checks entries only while the container itself is visible, since a hidden container makes
     * every ad hidden.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (isViewVisible(container)) {
            viewables.forEach { trackViewableAd(it) }
        }
    }
    private val focusListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, _ ->
        if (isViewVisible(container)) {
            viewables.forEach { trackViewableAd(it) }
        }
    }

    /**
     * Polls until scrolling stops. For example, with lastScrollY at 120 and scrollY at 180 it
     * stores 180 and posts itself again. If the next poll still sees 180, the difference is 0 and
     * all entries are evaluated.
     */
    private val scrollCheckTask = object : Runnable {
        override fun run() {
            if (lastScrollY - container.scrollY == 0)
                viewables.forEach { trackViewableAd(it) }
            else {
                lastScrollY = container.scrollY
                handler?.postDelayed(this, delayMillis)
            }
        }
    }
    // end private

    init {
        // Any failure while wiring listeners is reported and rethrown as IllegalStateException, so
        // no tracker object is left half-attached.
        try {
            com.sydalor.core.Log.log("Tracker using container ${container::class.java.name}" + "with hash ${container.hashCode()}")
            // Scroll changes go through the debouncer instead of evaluating each entry on every
            // scroll step.
            container.setOnScrollChangeListener { _, _, _, _, _ -> debouncer.run() }
            container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            container.viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
            container.setOnFocusChangeListener { _, _ ->
                if (isViewVisible(container))
                    viewables.forEach { trackViewableAd(it) }
            }
        } catch (e: Exception) {
            val compositeError = CoreCompositeError(e, "Failed create NtvTracker")
            CoreErrorReporting.report(compositeError)
            throw IllegalStateException("Failed to create NtvTracker. Cannot report ad analytics.")
        }
    }

    /**
     * Fires at most once per ad. Nothing happens when coreAdData is null, invalid, already tracked
     * in view, or marked not to track.
     */
    private fun firePixelInView(viewable: TrackingAdViewable) {
        try {
            val core = viewable.ad.coreAdData
            if (core != null) {
                if (core.isInvalid || core.didTrackInView || core.shouldNotTrack) {
                    return
                }
                else {
                    TrackableEventNotifier.notifyAdEvent(viewable.view, viewable.ad)
                    // The flag is set after notifying, so a throwing notify leaves it unset, but
                    // the catch block then marks the ad shouldNotTrack.
                    core.markDidTrackInView()
                }
            }
        } catch (ex: Exception) {
            Log.log("Failed fire PixelInViewTracking", ex)
            viewable.ad.coreAdData?.markShouldNotTrack()
            val compositeError = CoreCompositeError(ex, "Failed firePixelInViewTracking with ad: ${viewable.ad}")
            CoreErrorReporting.report(compositeError)
        }
    }

    private fun evaluateViewable(viewable: TrackingAdViewable) {
        if (isViewVisible(viewable.view)) {
            val rect = Rect()
            // RecyclerView children are measured with their global visible rect, and other
            // containers with the local one.
            if (container is androidx.recyclerview.widget.RecyclerView)
                viewable.view.getGlobalVisibleRect(rect)
            else
                viewable.view.getLocalVisibleRect(rect)
            // visible percentage of the view's area; 0 for a view without area
            val viewableRatio = if (viewable.view.width.toLong() * viewable.view.height > 0L) ((rect.width().toLong() * rect.height()) * 100) / (viewable.view.width.toLong() * viewable.view.height) else 0L
            // start timer if have actually delay and start now if delay is 0
            if (viewableRatio >= viewable.viewableRatio) {
                // The ratio is a floored percentage of area. For a 200×100 view with a visible
                // rect of 200×50, 10000×100/20000 gives 50, which meets a ratio of 50. Long math
                // keeps the product times 100 from overflowing Int.
                if (viewable.viewableDelay == 0L)
                    // A zero delay skips the timer and fires the primary impression right away.
                    firePrimaryImpression(viewable)
                else
                    viewable.timer.resume()
            } else {
                // cancel timer if currently running
                viewable.timer.pause()
            }
            // fire in-view pixel tracking
            firePixelInView(viewable)
        } else {
            // cancel timer if currently running
            viewable.timer.pause()
        }
    }

    /**
     * The done flag is set before notifying, so a failing notify still counts as tracked. After it
     * fires, the entry is taken out of viewables and later callbacks no longer evaluate it.
     */
    private fun firePrimaryImpression(viewable: TrackingAdViewable) {
        try {
            val core = viewable.ad.coreAdData
            if (core != null) {
                // don't track again if previously fired or if invalid
                if (core.isInvalid || core.didTrackViewability || core.shouldNotTrack) {
                } else {
                    core.markDidTrackViewability()
                    TrackableEventNotifier.notifyViewEvent(viewable.view, viewable.ad)
                    // Removing the entry while a forEach over viewables is running would break the
                    // iteration; this path is reached from inside those loops when viewableDelay
                    // is 0, so viewables is copy-on-write and each loop runs over a snapshot.
                    viewables.remove(viewable)
                }
            }
        } catch (ex: Exception) {
            Log.log("Failed to fire PrimaryImpressionTracking", ex)
            viewable.ad.coreAdData?.markShouldNotTrack()
            val compositeError = CoreCompositeError(ex, "Failed firePrimaryImpressionTracking with ad: ${viewable.ad}")
            CoreErrorReporting.report(compositeError)
        }
    }

    private fun trackViewableAd(viewable: TrackingAdViewable) {
        try {
            val core = viewable.ad.coreAdData
            if (core != null) {
                if (core.isInvalid || core.shouldNotTrack) {
                    return
                }
                // find the ad's view by position in adapter-backed containers
                val index = core.locationIdentifier
                // Only an Int position is used to look up a view; otherwise the view stored in the
                // entry is evaluated.
                if (index != null && index is Int) {
                    when (container) {
                        is androidx.recyclerview.widget.RecyclerView -> {
                            // findViewByPosition gives null when that position is not laid out;
                            // the stored view is then kept.
                            val viewAt = (container.layoutManager?.findViewByPosition(index))
                            if (viewAt != null) {
                                viewable.view = viewAt
                            }
                        }
                        is android.widget.AdapterView<*> -> {
                            // AdapterView children are counted from firstVisiblePosition. Position
                            // 7 with first visible 5 maps to child 2, and an index out of range
                            // yields null.
                            val viewAt = container.getChildAt(index - container.firstVisiblePosition)
                            if (viewAt != null) {
                                viewable.view = viewAt
                            }
                        }
                    }
                }
                // Runs even when no fresh view was found, so the previously stored view is still
                // measured.
                evaluateViewable(viewable)
            }
        } catch (ex: Exception) {
            Log.log("Failed viewableAdTracking", ex)
            viewable.ad.coreAdData?.markShouldNotTrack()
            val compositeError = CoreCompositeError(ex, "Failed firePrimaryImpressionTracking with ad: ${viewable.ad}")
            CoreErrorReporting.report(compositeError)
        }
    }

    /**
     * When a touch ends on a visible container, this records scrollY and starts the polling task,
     * so a fling is evaluated after it stops. It returns false so the touch is not consumed.
     */
    private fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            if (isViewVisible(container)) {
                if (handler == null)
                    handler = Handler(Looper.getMainLooper())
                lastScrollY = container.scrollY
                handler?.postDelayed(scrollCheckTask, delayMillis)
            }
        }
        v.performClick()
        return false
    }

    /**
     * True only for a non-null view that is VISIBLE, has part of itself within its local visible
     * rect, and is shown with all its ancestors.
     */
    private fun isViewVisible(view: View?): Boolean {
        val currentView = view ?: return false
        val currentRect = Rect()
        val localVisible = currentView.getLocalVisibleRect(currentRect)
        return currentView.visibility == View.VISIBLE && localVisible && currentView.isShown
    }

    /**
     * The impression fires once per ad, guarded by didTrack. The ad is then registered and
     * evaluated immediately, without waiting for a scroll or layout callback.
     */
    fun startAdTracking(view: View, ad: NtvAdData) {
        try {
            val core = ad.coreAdData
            if (core != null) {
                if (ad.isInvalid() || core.didTrack || core.shouldNotTrack) {
                    return
                }
                TrackableEventNotifier.notifyImpression(view, ad)
                core.markDidTrack()
                // add as trackable ad
                val viewable = TrackingAdViewable(view, ad, core.sysInfo.viewableDelay.toLong(), core.sysInfo.viewableRatio)
                viewables.add(viewable)
                trackViewableAd(viewable)
            }
        } catch (ex: Exception) {
            val compositeError = CoreCompositeError(ex, "Failed startAdPlacementTrackingOnMultiAdView")
            CoreErrorReporting.report(compositeError)
            Log.log("startAdPlacementTrackingOnMultiAdView: ${ex.message}", ex)
        }
    }

    /**
     * Clears entries first, so any callback still queued finds nothing to evaluate. Failures are
     * reported but not rethrown.
     */
    fun stopTracking() {
        try {
            viewables.clear()
            container.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            container.viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
            container.setOnFocusChangeListener(null)
            container.setOnTouchListener(null)
            container.setOnScrollChangeListener(null)
            handler?.removeCallbacks(scrollCheckTask)
            handler = null
        } catch (ex: Exception) {
            val compositeError = CoreCompositeError(ex, "Failed to remove tracker")
            CoreErrorReporting.report(compositeError)
        }
    }
}
