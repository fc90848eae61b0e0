/*
 * Passes each tracking call to every receiver in trackables, in list order. Each notify method
 * wraps one or two Trackable calls under an event name that appears only in the error report. The
 * list starts with the SDK's own receiver, and more can be added at any time.
 */
package net.sydalor.sdk.analytics

import android.view.View
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.VideoTrackingProperties
import java.util.concurrent.CopyOnWriteArrayList
import net.sydalor.sdk.NtvAdData

/**
 * Hands each tracking event to every registered [Trackable]. The SDK's own events are always
 * registered; Open Measurement adds itself once its script has loaded.
 */
object TrackableEventNotifier {
    /**
     * The copy-on-write list lets receivers be added while another thread iterates. Each loop sees
     * the list as it was when the loop began.
     */
    val trackables: MutableList<Trackable> = CopyOnWriteArrayList<Trackable>(listOf(TrackableNativoEvents()))

    private fun notify(event: String, block: (Trackable) -> Unit) {
        trackables.forEach {
            // One failing receiver does not keep the event from the others.
            try {
                block(it)
            } catch (ex: Exception) {
                CoreErrorReporting.report(CoreCompositeError(ex, "Failed to notify $event to ${it.javaClass.simpleName}"))
            }
        }
    }

    /** The ad was placed and its tracking started. */
    fun notifyImpression(view: View?, adData: NtvAdData) = notify("impression") {
        // Both calls share one block. If trackViewState throws, that receiver's trackAdState is
        // skipped, while the other receivers still get both calls.
        it.trackViewState(view, adData)
        it.trackAdState(adData)
    }

    /** The ad came into view. */
    fun notifyAdEvent(view: View?, adData: NtvAdData) = notify("in view") { it.trackAdEvent(adData) }

    /** The ad stayed viewable for the viewable delay. */
    fun notifyViewEvent(view: View?, adData: NtvAdData) = notify("viewable") { it.trackViewEvent(view, adData) }

    /** The ad was clicked. */
    fun notifyAd(view: View?, adData: NtvAdData) = notify("click") { it.trackAd(adData) }

    /** Video tracking keys. */
    fun notifyVideoKeys(keys: List<String>, trackingKeys: Map<String, VideoTrackingProperties>, adData: NtvAdData) =
        notify("video keys") { it.trackVideoKeys(keys, trackingKeys, adData) }
}
