/*
 * Central registry that chooses the injector used to render an ad. Ad types are first mapped to an
 * injectable type. getInjectorForTemplateType then asks the section's adapter for a custom
 * injectable class and wraps it with createInjector, falling back to the default injector set for
 * that type. It also keeps created injectors by class simple name, and keeps each container's
 * current ad data, which NtvBaseInjector reads and updates.
 */
package net.sydalor.sdk.injector

import android.view.View
import android.view.ViewGroup
import com.sydalor.core.Log
import java.lang.ref.WeakReference
import java.security.InvalidParameterException
import java.util.WeakHashMap
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.NtvAdData.AdType
import net.sydalor.sdk.NtvSectionAdapter
import net.sydalor.sdk.injectable.NtvInjectableType
import net.sydalor.sdk.injectable.NtvInjectable
import net.sydalor.sdk.injectable.NtvLandingPageInjectable
import net.sydalor.sdk.injectable.NtvNativeAdInjectable
import net.sydalor.sdk.injectable.NtvStandardDisplayInjectable
import net.sydalor.sdk.injectable.NtvVideoAdInjectable
import net.sydalor.sdk.section.NtvSectionConfig

internal object NtvInjectorService {
    var currentContainer: WeakReference<ViewGroup>? = null
        set
    /**
     * The defaults are null until assigned, and a null default means no injector is available for
     * that type.
     */
    var nativeAdInjector: NtvNativeAdInjector<*>? = null
    var videoAdInjector: NtvVideoAdInjector<*>? = null
    var standardDisplayInjector: NtvStandardDisplayAdInjector<*>? = null
    var landingPageInjector: NtvLandingPageInjector<*>? = null
    /**
     * Keyed by the class's simple name, so a later class with the same simple name replaces the
     * earlier entry.
     */
    val injectorsByName: MutableMap<String, NtvInjector<*>> =
        LinkedHashMap()
    /**
     * Keys are held weakly, so an entry disappears once its container view is garbage collected.
     */
    val adDataByView: WeakHashMap<View, NtvAdData> =
        WeakHashMap<View, NtvAdData>()

    fun toInjectableType(adType: AdType): NtvInjectableType? {
        return when (adType) {
            AdType.NO_FILL -> null
            // DISPLAY and STORY ads use the native injector type. NO_FILL has no injectable.
            AdType.NATIVE, AdType.DISPLAY, AdType.STORY -> NtvInjectableType.NATIVE
            AdType.VIDEO_SCROLL_TO_PLAY, AdType.VIDEO_CLICK_TO_PLAY -> NtvInjectableType.VIDEO
            AdType.STANDARD_DISPLAY -> NtvInjectableType.STANDARD_DISPLAY
        }
    }

    /**
     * Retrieve a viable injector for the given ad type. If there is a custom injector registered for the template type, it will be used.
     * Otherwise the default injector for the ad type will be used
     */
    fun getInjectorForTemplateType(injectableType: NtvInjectableType, config: NtvSectionConfig?, templateType: Int?
    ): NtvInjector<*>? {
        return try {
            var customInjector: NtvInjector<*>? = null
            if ((config != null)
                && config.currentAdapter() != null){

                // A fresh injector is created on every call that returns a class; nothing is
                // looked up in injectorsByName.
                val suggestedInjectable = config.currentAdapter()!!.registerInjectableClassForTemplateType<NtvInjectable>(
                    injectableType,
                    templateType,
                    config.sectionUrl)
                if(suggestedInjectable!=null) {
                    customInjector = createInjector(suggestedInjectable, injectableType)
                }

            }
            // Any exception, including the ones createInjector throws, falls back to the default
            // injector for the type.
            customInjector ?: defaultInjectorFor(injectableType)

        } catch (e: Exception) {
            Log.error("getInjectorForTemplateType: " + e.message)
            defaultInjectorFor(injectableType)
        }
    }

    private fun defaultInjectorFor(ntvInjectableType:NtvInjectableType?):NtvInjector<*>?{
        return when(ntvInjectableType){
            NtvInjectableType.NATIVE ->  nativeAdInjector
            NtvInjectableType.VIDEO ->  videoAdInjector
            NtvInjectableType.STANDARD_DISPLAY -> standardDisplayInjector
            NtvInjectableType.LANDING_PAGE ->  landingPageInjector
            else -> null
        }

    }

    @Throws(Exception::class)
    fun createInjector(
        suggestedInjectable: Class<NtvInjectable?>,
        ntvInjectableType: NtvInjectableType
    ): NtvInjector<*> {
        val className = suggestedInjectable.simpleName
        // getSimpleName returns an empty string for anonymous classes, so those are rejected
        // below.
        if (className.length > 0) {
            val injector: NtvInjector<*>
            // Checked in this fixed order, so a class that implements several injectable
            // interfaces gets the first matching injector, native first.
            if (NtvNativeAdInjectable::class.java.isAssignableFrom(suggestedInjectable)) {
                val ntvInjectableType = NtvInjectableType.NATIVE
                injector = NtvNativeAdInjector(suggestedInjectable)
            } else
                if (NtvVideoAdInjectable::class.java.isAssignableFrom(suggestedInjectable)) {
                    val ntvInjectableType = NtvInjectableType.VIDEO
                    injector = NtvVideoAdInjector(suggestedInjectable)
                } else
                    if (NtvStandardDisplayInjectable::class.java.isAssignableFrom(suggestedInjectable)) {
                        val ntvInjectableType = NtvInjectableType.STANDARD_DISPLAY
                        injector = NtvStandardDisplayAdInjector(suggestedInjectable)
                    } else
                        if (NtvLandingPageInjectable::class.java.isAssignableFrom(suggestedInjectable)) {
                            val ntvInjectableType = NtvInjectableType.LANDING_PAGE
                            injector = NtvLandingPageInjector(suggestedInjectable)
                        } else {
                            // A class matching none of the four interfaces throws, and the caller
                            // turns that into the default injector.
                            throw InvalidParameterException("Unsupported class type: $suggestedInjectable")
                        }
            // Recorded only after an injector is built successfully.
            injectorsByName[className] = injector
            return injector
        } else {
            throw Exception("Could not get class name from: $suggestedInjectable")
        }
    }
}
