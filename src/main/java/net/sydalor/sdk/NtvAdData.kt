/*
 * Wraps a CoreAdData in a read-only view for the SDK: the internal constructor copies its fields
 * into properties and picks extra fields by checking which core subclasses the object belongs to.
 * Validity is not stored here. It is read from the wrapped object, so an instance with no wrapped
 * data counts as invalid. Any exception during conversion invalidates the ad. setInvalid reports
 * the failure to CoreCache, flags the wrapped data and then runs cleanup, which releases the
 * player and drops view references on the main thread.
 */
package net.sydalor.sdk

import android.view.ViewGroup

import com.iab.omid.library.nativo.adsession.AdEvents
import com.iab.omid.library.nativo.adsession.AdSession
import com.iab.omid.library.nativo.adsession.media.MediaEvents
import com.sydalor.core.AutoplaySettings
import com.sydalor.core.CoreAdData
import com.sydalor.core.CoreAdDataWrapper
import com.sydalor.core.CoreCache
import com.sydalor.core.CoreNativeAdAbstract
import com.sydalor.core.CoreNativeVideoAdAbstract
import com.sydalor.core.CoreStandardDisplayAdData
import com.sydalor.core.CoreStoryAdData
import com.sydalor.core.ISIContent
import com.sydalor.core.Log
import com.sydalor.core.VideoTracking

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import net.sydalor.sdk.injectable.NtvInjectable
import net.sydalor.sdk.video.VideoPlayer
import net.sydalor.sdk.video.VideoState

class NtvAdData : CoreAdDataWrapper {
    /**
     * Kept in its own field, independent of the wrapped data and its validity.
     */
    override fun isPlaceholder(): Boolean {
        return placeholder
    }

    fun setPlaceholder(placeholder: Boolean) {
        this.placeholder = placeholder
    }

    internal var omSession: AdSession? = null
    internal var omEvents: AdEvents? = null
    internal var omVideoEvents: MediaEvents? = null
    internal var videoComplete = false
    internal var clickTrackerDFP: String? = null
    internal var associatedInjectable: NtvInjectable? = null

    override var coreAdData: CoreAdData? = null
    private var placeholder = false
    internal var videoPlayer: VideoPlayer? = null


    /**
     * Always the opposite of isInvalid: a null coreAdData, or one flagged invalid, gives false
     * here and true there.
     */
    fun isAdContentAvailable(): Boolean  {
        return coreAdData?.isInvalid == false
    }

    override fun isInvalid(): Boolean {
        return coreAdData?.isInvalid?: true
    }

    /**
     * JvmOverloads gives Java callers a no-argument overload. The early return means a second call
     * does nothing, and so does a call when coreAdData is null.
     */
    @JvmOverloads
    fun setInvalid(error: Exception? = null) {
        if (isInvalid()) {
            return
        }

        // If conversion throws before the section URL is copied, this is still null and only the
        // log line runs, but the ad is still flagged and cleaned up below.
        val sectionUrl = this.sectionUrl
        if (sectionUrl != null) {
            videoPlayer?.videoState = VideoState.Invalid
            val view = associatedInjectable?.getView()
            CoreCache.failAdIn(sectionUrl, this.locationIdentifier, view, this.coreAdData?.container as? ViewGroup, error)
        } else {
            Log.error("Failed to create ad but sectionUrl was not set...")
        }

        // The flag is set after CoreCache is told, so the early return above cannot skip the
        // report on a first call.
        coreAdData?.isInvalid = true
        cleanup()
    }

    /**
     * The getter hides the stored type while the ad is invalid, so a type read as NATIVE in the
     * constructor reads as NO_FILL after a later setInvalid.
     */
    var adType: AdType = AdType.NO_FILL
        private set

        get() {
            return if (isInvalid()) {
                AdType.NO_FILL
            } else {
                return field
            }
        }

    override fun toString(): String {
        return super.toString() + ", hasAdContent: ${isAdContentAvailable()}, " +
                "adType: $adType, title: $title, adID: $adID"
    }

    /**
     * The work is queued on the main dispatcher, so the player and references may still be set
     * right after this returns. Each call builds a new MainScope.
     */
    override fun cleanup() {
        MainScope().launch {
            videoPlayer?.releasePlayer()
            this@NtvAdData.coreAdData?.container = null
            associatedInjectable = null
        }
    }

    /**
     * Stored on the wrapped object. Reads return null if coreAdData is null or the value is not an
     * Int, and writes do nothing when coreAdData is null.
     */
    var locationIdentifier: Int?
        get() = coreAdData?.locationIdentifier as? Int
        set(value) { coreAdData?.locationIdentifier = value }

    var sectionUrl: String? = null
        private set

    var title: String? = null
        private set

    var sponsoredArticleURL: String? = null
        private set

    var ctaURL: String? = null
        private set

    var date: Date? = null
        private set

    var previewText: String? = null
        private set

    var previewImageURL: String? = null
        private set

    var authorName: String? = null
        private set

    /**
     * Unlike the surrounding fields, its setter is public.
     */
    var authorURL: String? = null

    var authorImageURL: String? = null
        private set

    var shareUrl: String? = null
        private set

    var customData: Map<String, String>? = null
        private set

    var placementID: Int = 0
        private set

    var adID: Int? = null
        private set

    var campaignID: Int? = null
        private set

    var advertiserID: Int? = null
        private set

    internal var isiData: ISIContent? = null
        private set

    /**
     * The three key lists are created only on first access.
     */
    internal val trackedReplayVideoKeys: MutableList<String> by lazy { mutableListOf() }
    internal val trackedOnceVideoKeys: MutableList<String> by lazy { mutableListOf() }
    internal val trackedMultipleVideoKeys: MutableList<String> by lazy { mutableListOf() }

    internal var videoSources: List<String>? = null
        private set

    internal var videoAutoPlaySettings: AutoplaySettings? = null
        private set

    var vastUrl: String? = null
        private set

    internal var vastCTAUrl: String? = null

    var vastTag: String? = null
        private set

    internal var videoTracking: VideoTracking? = null
        private set

    internal var videoBaseTrackingUrl: String? = null
        private set

    var genericHtmlContent: String? = null
        private set

    internal var standardDisplayHtml: String? = null
        private set

    internal var standardDisplayWidth: Int? = null
        private set

    internal var standardDisplayHeight: Int? = null
        private set

    internal var rateType: Int = 0

    internal var trackShareLink: String? = null

    internal var adChoicesUrl: String? = null

    /**
     * The values match the codes read in the constructor. Codes 1 and 4 have no entry, so a core
     * ad type of 4 throws there and the ad is invalidated.
     */
    enum class AdType(val value: Int) {
        NATIVE(0),
        DISPLAY(2),
        VIDEO_CLICK_TO_PLAY(3),
        VIDEO_SCROLL_TO_PLAY(5),
        STANDARD_DISPLAY(6),
        STORY(7),
        NO_FILL(-1);

        override fun toString(): String {
            return when (this) {
                NATIVE -> "NtvAdTypeNative"
                DISPLAY -> "NtvAdtypeDisplay"
                VIDEO_CLICK_TO_PLAY -> "NtvAdTypeVideoClickToPlay"
                VIDEO_SCROLL_TO_PLAY -> "NtvAdTypeVideoScrollToPlay"
                STANDARD_DISPLAY -> "NtvStandardDisplayInjectable"
                STORY -> "NtvAdTypeStory"
                else -> "Empty or Invalid"
            }
        }
    }

    enum class NtvCropMode {
        ASPECT_FIT,
        ASPECT_FILL,
        PADDING
    }

    /**
     * Default constructor
     */
    internal constructor()

    /**
     * Internal-only constructor to convert from a CoreAdData object to NtvAdData
     */
    internal constructor(coreAdData: CoreAdData) : this() {
        // Assigned before the try so that, if conversion fails, setInvalid can still flag this
        // object and read its container.
        this.coreAdData = coreAdData

        try {
            this.sectionUrl = coreAdData.sectionUrl
            this.customData = coreAdData.extras
            this.placementID = coreAdData.slideNum
            this.adID = coreAdData.adId
            this.campaignID = coreAdData.width
            this.advertiserID = coreAdData.priority
            this.trackShareLink = coreAdData.callToAction
            this.shareUrl = coreAdData.creativeId
            this.adChoicesUrl = coreAdData.clickUrl
            this.ctaURL = coreAdData.videoUrl
            this.rateType = coreAdData.height
            // The pattern uses HH, which is 24-hour. For example, "2020-01-01 13:00:00" is read
            // as 1 PM. A missing or unparsable value throws, and the catch
            // below then invalidates the whole ad.
            date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(coreAdData.landingPage)

            // Any code outside 0, 2, 3, 5, 6 and 7 throws, which sends control to the catch block.
            adType = when (coreAdData.adType.value) {
                0 -> AdType.NATIVE
                2 -> AdType.DISPLAY
                3 -> AdType.VIDEO_CLICK_TO_PLAY
                5 -> AdType.VIDEO_SCROLL_TO_PLAY
                6 -> AdType.STANDARD_DISPLAY
                7 -> AdType.STORY
                else -> throw IllegalStateException("Invalid ad type")
            }

            // These checks are separate ifs, not an else chain, so an object of several subclasses
            // gets every matching block, and the last matching block sets isiData.
            if (coreAdData is CoreNativeAdAbstract) {
                this.title = coreAdData.title
                this.sponsoredArticleURL = coreAdData.clickUrl2
                this.authorName = coreAdData.authorName
                this.authorURL = coreAdData.authorUrl
                this.authorImageURL = coreAdData.authorImageUrl
                this.previewText =  coreAdData.description
                this.previewImageURL = coreAdData.previewImageUrl
                isiData = coreAdData.mainContent
            }

            // The video branch also copies mainContent into isiData, so a native video ad gets it
            // either way.
            if (coreAdData is CoreNativeVideoAdAbstract) {
                this.videoSources = coreAdData.videoData.src
                this.videoTracking = coreAdData.videoData.videoTracking
                this.videoBaseTrackingUrl = coreAdData.videoData.baseTrackingUrl
                this.videoAutoPlaySettings = coreAdData.videoData.autoplaySettings
                this.vastUrl = coreAdData.videoData.vastUrl
                this.vastTag = coreAdData.videoData.vastTag
                isiData = coreAdData.mainContent
            }

            if (coreAdData is CoreStoryAdData) {
                this.genericHtmlContent = coreAdData.htmlContent
                isiData = coreAdData.isiData
            }

            // Standard display fields are the only ones here that leave isiData unchanged.
            if (coreAdData is CoreStandardDisplayAdData) {
                this.standardDisplayHeight = coreAdData.displayHeight
                this.standardDisplayWidth = coreAdData.displayWidth
                this.standardDisplayHtml = coreAdData.displayHtml
            }
        } catch (e: Exception) {
            // Cleared before setInvalid, so CoreCache.failAdIn receives a null location
            // identifier.
            locationIdentifier = null
            setInvalid(e)
        }

    }

}
