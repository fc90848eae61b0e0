package net.sydalor.sdk.analytics

import android.view.View
import com.sydalor.core.VideoTrackingProperties
import net.sydalor.sdk.NtvAdData

/**
 * A receiver of the SDK's ad tracking events (the SDK's own pixels, Open Measurement). Registered in
 * [TrackableEventNotifier.trackables].
 */
interface Trackable {
    /** The ad's view is on screen: create or reuse the measurement session for it. */
    fun trackViewable(view: View, adData: NtvAdData)

    /** The ad was placed and its tracking started (CPM impression). */
    fun trackViewState(view: View?, adData: NtvAdData)

    /** The ad's CPM third-party tags. */
    fun trackAdState(adData: NtvAdData)

    /** The ad stayed viewable long enough (viewable impression). */
    fun trackViewEvent(view: View?, adData: NtvAdData)

    /** The ad came into view (in-view pixel). */
    fun trackAdEvent(adData: NtvAdData)

    /** The ad was clicked, for ads counted on click. */
    fun trackAd(adData: NtvAdData)

    /** Video events, by tracking key. */
    fun trackVideoKeys(keysToTrack: List<String>, trackingKeys: Map<String, VideoTrackingProperties>, adData: NtvAdData)
}
