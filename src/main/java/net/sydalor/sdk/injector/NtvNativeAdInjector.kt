/*
 * Binds an NtvAdData onto a native-ad injectable's views and wires its click handling. canRecycle
 * fills the title, author, preview text, images, date, sponsored indicators and ad-choices icon,
 * then attaches container and preview listeners that both route through the companion's
 * handleClick. Any exception during the bind marks the ad invalid and returns false. handleClick
 * fires the click trackers, may notify analytics, then branches on ad type: story ads open
 * NtvStoryAdActivity, native ads hand a landing-page intent to the section adapter, and display
 * ads hand the sponsored article URL to it. The section config is looked up from CoreCache once
 * per bind and captured by both listeners.
 */
package net.sydalor.sdk.injector

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import com.sydalor.core.CoreCache
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.CoreRequestService
import com.sydalor.core.Log
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.analytics.TrackableEventNotifier
import net.sydalor.sdk.injectable.NtvInjectable
import net.sydalor.sdk.injectable.NtvInjectableType
import net.sydalor.sdk.injectable.NtvNativeAdInjectable
import net.sydalor.sdk.section.NtvSectionConfig
import net.sydalor.sdk.stories.NtvStoryAdActivity
import net.sydalor.sdk.utils.CustomTypefaceSpan
import net.sydalor.sdk.utils.NtvUtils
import net.sydalor.sdk.utils.findActivity

/**
 * This injector is responsible for injecting native ad templates into the UI.
 */
internal class NtvNativeAdInjector<T : NtvNativeAdInjectable>(override val injectClass: Class<in T>) :
    NtvBaseInjector<T>(injectClass) {

    /**
     * Exposes the constructor's class as the injectable class; handleClick reads this property
     * from the landing-page injector to use as its Intent target.
     */
    override val injectableClass: Class<in T> get() = injectClass

    /**
     * Performs the whole bind of ad onto injectable: returns true once every view is populated and
     * listeners are set, or false after recording the exception on the ad.
     */
    override fun canRecycle(
        injectable: NtvInjectable?,
        ad: NtvAdData
    ): Boolean {
        return try {
            // A null or wrong-typed injectable makes this cast throw; the catch below turns that
            // into an invalid ad and a false result.
            val injectable = injectable as NtvNativeAdInjectable
            bindViewsIfNeeded(injectable, injectable.titleLabel)

            // The plain title is set first; for display ads it is replaced below by a spanned
            // version.
            injectable.titleLabel.text = ad.title

            // If click out article style, add click out icon to title.
            if (ad.adType === NtvAdData.AdType.DISPLAY) {
                val context = injectable.titleLabel.context
                // The typeface is loaded from the app's assets on each display bind; a missing
                // asset throws and fails the bind.
                val typeface =
                    Typeface.createFromAsset(context?.assets, "fonts/click_out_icon.ttf")
                // The extra character sits right after a space appended to the title, so for a
                // 10-character title the span covers indices 11 to 12, exactly that one character;
                // a null title throws at the !! below and fails the bind.
                val clickOutIconText = "${ad.title} \ue900"
                val spannableString = SpannableString(clickOutIconText)
                val customTypefaceSpan = CustomTypefaceSpan(typeface)
                spannableString.setSpan(
                    customTypefaceSpan,
                    ad.title!!.length + 1,
                    ad.title!!.length + 2,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                injectable.titleLabel.text = spannableString
            }

            var authorLabelText: String? = ad.authorName
            // With the prefix enabled, a null authorName renders as "By null", because string
            // templates print null as text.
            if (injectable.shouldPrependAuthorByline) {
                authorLabelText = "By $authorLabelText"
            }
            injectable.authorLabel.text = authorLabelText
            injectable.previewTextLabel?.text = ad.previewText
            val sectionURL = ad.sectionUrl
            // If the cache returns null or something other than an NtvSectionConfig, this cast
            // throws and the bind fails through the catch.
            val sectionConfig = CoreCache.getSection(sectionURL) as NtvSectionConfig
            injectable.previewImageView?.let { previewImageView ->
                NtvUtils.resizeAndSetImage(
                    ad.previewImageURL,
                    previewImageView,
                    NtvAdData.NtvCropMode.ASPECT_FILL,
                    true
                )
                // Preview taps take the same handleClick path as container taps.
                previewImageView.setOnClickListener {
                    onPreviewClick(
                        this,
                        ad,
                        sectionConfig,
                        it
                    )
                }
            }
            injectable.authorImageView?.let { authorImageView ->
                NtvUtils.resizeAndSetImage(
                    ad.authorImageURL,
                    authorImageView,
                    NtvAdData.NtvCropMode.ASPECT_FIT,
                    false
                )
            }

            injectable.dateLabel?.let { dateLabel ->
                val formattedDate = injectable.formatDate(ad.date)
                // The injectable's own formatDate wins; if it returns null, the label falls back
                // to yyyy-MM-dd in US locale, and a null ad date leaves the label text null.
                dateLabel.text =
                    formattedDate ?: ad.date?.let {
                        SimpleDateFormat(
                            "yyyy-MM-dd", Locale.US
                        ).format(it)
                    }
            }
            injectable.displaySponsoredIndicators(true)

            // The icon is shown and made clickable only when the ad carries an ad-choices URL;
            // otherwise GONE hides it so it takes no layout space.
            injectable.adChoicesImageView?.let { adChoicesImageView ->
                if (ad.adChoicesUrl != null) {
                    NtvUtils.resizeAndSetImage(
                        "https://cdn.example/adChoices.png",
                        adChoicesImageView,
                        NtvAdData.NtvCropMode.ASPECT_FIT,
                        false
                    )
                    injectable.adChoicesImageView?.visibility = View.VISIBLE
                    injectable.adChoicesImageView?.isClickable = true
                    injectable.adChoicesImageView?.setOnClickListener {
                        onAdChoicesClick(
                            ad,
                            injectable,
                            it
                        )
                    }
                } else {
                    injectable.adChoicesImageView?.visibility = View.GONE
                }
            }

            Utils.injectOrRemoveISI(injectable.previewImageView, ad, injectable)

            // The container listener is set last, so a failure in any earlier step attaches no new
            // container click handler.
            injectable.view.setOnClickListener { onContainerClick(this, ad, sectionConfig, it) }
            true
        } catch (e: Exception) {
            Log.error("Failed to inject native article ad with class: ${injectClass.name}", e)
            // The cause is recorded on the ad before false is returned to the caller.
            ad.setInvalid(e)
            false
        }
    }


    companion object {
        /**
         * Forwards container taps to handleClick along with the view that was tapped.
         */
        private fun onContainerClick(
            injector: NtvNativeAdInjector<*>,
            ad: NtvAdData,
            sectionConfig: NtvSectionConfig,
            view: View
        ) {
            handleClick(view, ad, sectionConfig)
        }

        private fun onPreviewClick(
            injector: NtvNativeAdInjector<*>,
            ad: NtvAdData,
            sectionConfig: NtvSectionConfig,
            view: View
        ) {
            handleClick(view, ad, sectionConfig)
        }

        /**
         * Opens the ad-choices URL in whatever app handles ACTION_VIEW for it, starting from the
         * root view's context; the listener is only attached when that URL is non-null.
         */
        private fun onAdChoicesClick(
            ad: NtvAdData,
            nativeInjectable: NtvNativeAdInjectable,
            view: View
        ) {
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(ad.adChoicesUrl)
            )
            nativeInjectable.view.context?.startActivity(browserIntent)
        }


        /**
         * A click runs in this order: third-party trackers from the core ad data, then the
         * attribution tracker, then the optional analytics notification, then navigation by ad
         * type. Every failure, including the activity!! below, is caught, reported as a composite
         * error and logged, so a click never throws out of the listener.
         */
        private fun handleClick(view: View, ad: NtvAdData, sectionConfig: NtvSectionConfig) {
            try {
                // Each tracker URL that passes isValidUrl is fetched directly, with failures
                // reported; any other URL is loaded through a WebView request instead.
                ad.coreAdData?.imageUrls?.forEach { imageUrl ->
                    if (NtvUtils.isValidUrl(imageUrl)) {
                        CoreRequestService.request(imageUrl) { response ->
                            CoreErrorReporting.report(
                                response,
                                "Failed third party click tracker",
                                imageUrl
                            )
                        }
                    } else {
                        CoreRequestService.requestWithWebViewFor(imageUrl)
                    }
                }

                // The single attribution tracker, when present, gets the same direct-or-WebView
                // split.
                ad.clickTrackerDFP?.let { passedWithAttributionClickTracker ->
                    if (NtvUtils.isValidUrl(passedWithAttributionClickTracker)) {
                        CoreRequestService.request(passedWithAttributionClickTracker) { response ->
                            CoreErrorReporting.report(
                                response,
                                "Failed GAM click tracker",
                                passedWithAttributionClickTracker
                            )
                        }
                    } else {
                        CoreRequestService.requestWithWebViewFor(passedWithAttributionClickTracker)
                    }
                }

                if (ad.rateType == 4) {
                    TrackableEventNotifier.notifyAd(view, ad)
                }

                when (ad.adType) {
                    NtvAdData.AdType.STORY -> {
                        // Story ads need an Activity for both the scene transition options and the
                        // launch; if findActivity returns null, the !! below throws and the catch
                        // reports it.
                        val activity = view.context.findActivity()
                        val options = activity?.let {
                            ActivityOptions.makeSceneTransitionAnimation(
                                it
                            ).toBundle()
                        }
                        val intent = Intent(activity, NtvStoryAdActivity::class.java)
                            .putExtra("ntvStoryData", ad.genericHtmlContent)
                            .putExtra("ntvStoryKey", ad.hashCode())

                        activity!!.startActivity(intent, options)
                    }
                    NtvAdData.AdType.NATIVE -> {
                        // The landing-page injector is resolved for the ad's section and location;
                        // its injectable class becomes the Intent's target component.
                        val injector =
                            NtvInjectorService.getInjectorForTemplateType(
                                NtvInjectableType.LANDING_PAGE,
                                sectionConfig,
                                (ad.locationIdentifier)
                            )

                        val landingPageClass = injector?.injectableClass

                        val target = Intent(view.context, landingPageClass)
                            .putExtra("sectionurl", ad.sectionUrl)
                            .putExtra("id", (ad.locationIdentifier))

                        // The container must be a ViewGroup: null or anything else logs a warning
                        // and returns before the adapter is called, while a null coreAdData throws
                        // and is caught.
                        val container =
                            (ad.coreAdData!!.container).let { if (it is ViewGroup) it else null }
                        if (container == null) {
                            Log.warn("Invalid container for Nativo Landing Page: $container")
                            return
                        }
                        // Cache the container as a weak reference.
                        NtvInjectorService.currentContainer = WeakReference(container)
                        // Alert the adapter of display landing page for the given url
                        ad.sectionUrl?.let { url ->
                            sectionConfig.getSectionAdapter()
                                ?.needsDisplayLandingPage(target, url, container)
                        }
                    }
                    NtvAdData.AdType.DISPLAY -> {
                        val sectionURL = ad.sectionUrl
                        val articleURL = ad.sponsoredArticleURL
                        val container =
                            (ad.coreAdData!!.container).let { if (it is ViewGroup) it else null }
                        // The display click-out only goes ahead when the section URL, article URL
                        // and ViewGroup container are all present; otherwise the click does
                        // nothing beyond the trackers.
                        if (sectionURL != null && articleURL != null && container != null) {
                            sectionConfig.getSectionAdapter()
                                ?.needsDisplayClickOutURL(articleURL, sectionURL, container)
                        }
                    }
                    else -> return
                }
            } catch (ex: Exception) {
                var err = CoreCompositeError(ex, "NativeAdInjector clickHandler");
                CoreErrorReporting.report(err)
                Log.error("NativeAdInjector failed handle click", ex)
            }
        }
    }
}
