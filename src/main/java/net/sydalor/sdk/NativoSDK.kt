/*
 * Static entry points the app calls to set up and show ads. Each register call builds an injector
 * from the app's layout class and stores it in NtvInjectorService, where later lookups find it.
 * Section setup and ad placement go to one shared manager instance. initLandingPage combines the
 * landing activity's intent extras with the container that NtvInjectorService last recorded to
 * fetch the ad from CoreCache.
 */
package net.sydalor.sdk

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sydalor.core.CoreCache
import com.sydalor.core.CoreSettings
import com.sydalor.core.Log
import net.sydalor.sdk.injectable.NtvInjectable
import net.sydalor.sdk.injectable.NtvInjectableType
import net.sydalor.sdk.injector.NtvInjectorService
import net.sydalor.sdk.injector.NtvLandingPageInjector
import net.sydalor.sdk.injector.NtvNativeAdInjector
import net.sydalor.sdk.injector.NtvVideoAdInjector
import net.sydalor.sdk.manager.NtvManagerInternalImpl

/**
 * The SDK's entry point: register the app's ad layouts, set up sections with their adapter, and
 * place ads into list cells.
 */
object NativoSDK {
    /**
     * Created with the object and shared by every call, so all sections go through one manager.
     */
    private val manager = NtvManagerInternalImpl()

    /** Layout class for native ads (NtvNativeAdInjectable). */
    @JvmStatic
    fun registerClassForNativeAd(clazz: Class<out NtvInjectable>) {
        // A later call replaces the stored injector, so the last registered class wins. The cast
        // throws ClassCastException if createInjector returns a different injector kind.
        NtvInjectorService.nativeAdInjector = NtvInjectorService.createInjector(clazz.asInjectable(), NtvInjectableType.NATIVE) as NtvNativeAdInjector<*>
    }

    /** Layout class for video ads (NtvVideoAdInjectable). */
    @JvmStatic
    fun registerClassForVideoAd(clazz: Class<out NtvInjectable>) {
        // As with native ads, only the most recently registered video class is kept.
        NtvInjectorService.videoAdInjector = NtvInjectorService.createInjector(clazz.asInjectable(), NtvInjectableType.VIDEO) as NtvVideoAdInjector<*>
    }

    /** Activity class of the landing page (NtvLandingPageInjectable). */
    @JvmStatic
    fun registerClassForLandingPage(clazz: Class<out NtvInjectable>) {
        // initLandingPage prefers the injector stored here over building one from the activity's
        // own class.
        NtvInjectorService.landingPageInjector = NtvInjectorService.createInjector(clazz.asInjectable(), NtvInjectableType.LANDING_PAGE) as NtvLandingPageInjector<*>
    }

    /** Ad requests go to the test path and ask for test ads. */
    @JvmStatic
    fun enableTestAdvertisements() {
        // Both flags are switched on together, and nothing in this object turns them off again.
        CoreSettings.testMode.value = true
        CoreSettings.placementTestOverride.value = true
        Log.debug("Test ads enabled.")
    }

    @JvmStatic
    fun enableDevLogs() {
        CoreSettings.devLogsEnabled = true
    }

    /** Registers the section (the first call also starts the SDK) and attaches its adapter. */
    @JvmStatic
    fun initSectionWithAdapter(adapter: NtvSectionAdapter?, sectionUrl: String, context: Context) {
        manager.setupSection(adapter, sectionUrl, context, null, null)
    }

    /**
     * Places the ad for [index] of the section into [view] (a cell of [container]), requesting one
     * when none is cached. True when an ad was placed now.
     */
    @JvmStatic
    fun placeAdInView(view: View, container: ViewGroup, sectionUrl: String, index: Int): Boolean {
        return manager.placeAdInView(view, container, sectionUrl, index, null)
    }

    /**
     * Fills the landing page [activity] (started by the SDK for a tapped ad) with the tapped ad.
     */
    @JvmStatic
    fun initLandingPage(activity: Activity) {
        try {
            val sectionUrl = activity.intent?.getStringExtra("sectionurl")
            // An intent without "id" gives -1, not null, so location is null only when the
            // activity has no intent. In that case -1 is looked up in the cache like any other
            // index.
            val location = activity.intent?.getIntExtra("id", -1)
            // The container is held weakly. Once it has been collected, the lookup is skipped and
            // the error below is logged.
            val container = NtvInjectorService.currentContainer?.get()
            val ad = if (sectionUrl != null && location != null && container != null) {
                // A cached entry that is not NtvAdData counts as no ad.
                CoreCache.getAdFor(location, container, sectionUrl) as? NtvAdData
            } else null
            if (ad == null) {
                Log.error("Failed to init landing page: no ad for section $sectionUrl at $location")
                return
            }
            val injector = NtvInjectorService.landingPageInjector
                ?: NtvInjectorService.createInjector(activity.javaClass.asInjectable(), NtvInjectableType.LANDING_PAGE)
            // The cast requires the activity to implement NtvInjectable. Otherwise the
            // ClassCastException is caught below and only logged.
            injector.injectWithAd(activity as NtvInjectable, ad)
        } catch (e: Exception) {
            Log.error("Failed to init landing page", e)
        }
    }

    /**
     * Only the generic type changes. Because of erasure, no runtime check that the class
     * implements NtvInjectable happens here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Class<*>.asInjectable() = this as Class<NtvInjectable?>
}
