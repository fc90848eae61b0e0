package com.sydalor.core

import co.touchlab.stately.concurrency.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

// Base class for Ad objects sent by backend
@Serializable
sealed class CoreAdData {

    abstract val impressionUrl: String

    // Viewable (vCPM) impression pixel and its third-party tags, the CPM impression's third-party
    // tags, and the 70% in-view pixel
    val vCPMImpressionPixelUrl: String = ""
    val vCPMThirdPartyTagsCallBack: String? = null
    val cpmThirdPartyTagsCallBack: String? = null
    val trackingPixel: String = ""

    // INTERNAL
    internal var slideNum: Int by AtomicInteger(-1)
    @Transient
    internal lateinit var sysInfo: CoreSystemConfig
    @Transient
    internal var timestamp: Long = 0

    @Transient
    var adType: CoreAdType = CoreAdType.NO_FILL

    internal var locationIdentifier: Any? by AtomicReference<Any?>(null)

    internal var sectionUrl: String by AtomicReference<String>("")

    internal var container: Any? by AtomicReference<Any?>(null)

    /**
     * Setters are private, so the only way to change these flags is the mark functions, and those
     * only ever set them to true.
     */
    internal var shouldNotTrack: Boolean by AtomicBoolean(false)
        private set

    // These variables are "shared" between ad types therefore we shall keep track of how the object handles the pixel tracking to it here
    internal var didTrack: Boolean by AtomicBoolean(false)
        private set

    internal var didTrackInView: Boolean by AtomicBoolean(false)
        private set

    internal var didTrackViewability: Boolean by AtomicBoolean(false)
        private set

    internal val clickTrackerGAM: String? by AtomicReference<String?>(null)

    @Transient
    var position: Int = 0

    abstract val height: Int
    abstract val width: Int

    abstract val headline: String

    abstract val body: String
    abstract val imageUrls: List<String>

    abstract val callToAction: String

    abstract val videoUrl: String

    abstract val clickUrl: String

    // Preferred implementation for OMSDK
    abstract val omSdkTrackingData: List<OMSDKTrackingData>?

    abstract val landingPage: String

    abstract val adSlotName: String

    abstract val creativeId: String

    abstract val priority: Int

    abstract val adId: Int

    abstract val extras: Map<String, String>

    abstract val advertiserName: String

    abstract val authorName: String

    abstract val campaignId: Int?

    internal val trackDidShareCallback: ((sharePlatform: String) -> Unit)? by AtomicReference<((sharePlatform: String) -> Unit)?>(null)

    /**
     * True when OMSDK tracking data is present, or when it is absent but the shared config is
     * enabled; false only if both fail.
     */
    val isConfigured: Boolean
        get() {
            return if(omSdkTrackingData == null) {
                if(CoreConfigService.config.enabled) {
                    return true
                } else false
            } else true
        }

    // This will be internal only accessible to ads so that the ads can configure correctly
    internal fun markShouldNotTrack() {
        this.shouldNotTrack = true
    }

    internal fun markDidTrack() {
        this.didTrack = true
    }

    internal fun markDidTrackInView() {
        this.didTrackInView = true
    }

    internal fun markDidTrackViewability() {
        this.didTrackViewability = true
    }

    // Only to be accessed to ads
    var isLoading: Boolean by AtomicBoolean(false)

    var isPlaceholder: Boolean by AtomicBoolean(false)

    // Set when the ad is ineligible for loading
    var isInvalid: Boolean by AtomicBoolean(false)

    /**
     * The "isValid" label prints isInvalidAtomic, so true here means the ad is invalid.
     */
    override fun toString(): String {
        return "${super.toString()} isValid:$isInvalid adType:$adType location:$locationIdentifier adID:$adId"
    }
}
