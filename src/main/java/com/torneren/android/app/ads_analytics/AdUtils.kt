package com.torneren.android.app.ads_analytics

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.ViewCache
import androidx.core.view.children
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG as hubLogTag
import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

internal const val JSON_PRIVACY_OBJECT_KEY = "aps_privacy"

internal const val JSON_PRIVACY_OBJECT_VALUE = "1YY"

internal const val SHOULD_CHECK_OPTED_OUT_CCPA_VALUE = "1YYY"

internal const val SHOULD_CHECK_NOT_OPTED_OUT_CCPA_VALUE = "1YNY"

/**
 * The default MREC (medium rectangle) size, used where the app config gives none.
 */
val MREC_SIZE_ARRAY: Array<AdSize> = arrayOf(AdSize(300, 250))

/**
 * The size of the sponsor ads (the sponsor logo slot of weather and hurricane units).
 */
val SPONSORED_SIZE_ARRAY: Array<AdSize> = arrayOf(AdSize(88, 31))

/**
 * The banner sizes of the bottom (mobile adhesion) and article header banners; the standard banner
 * comes first.
 */
val BOTTOM_BANNER: Array<AdSize> = arrayOf(AdSize.BANNER, AdSize(320, 100))

/**
 * Inspects and returns the MREC [AdSize]s from [appConfig], defaulting to
 * [MREC_SIZE_ARRAY] when none are available.
 *
 * MREC sizes from [AppConfig] should be used when [isArticleScreen] is true, otherwise the
 * [MREC_SIZE_ARRAY] values should be used.
 */
internal fun getMrecSizes(
  isArticleScreen: Boolean = false,
  appConfig: AppConfig?,
): Array<AdSize> {
  // The article check comes first, so non-article screens get MREC_SIZE_ARRAY even when the config
  // lists sizes; an empty config list also falls back to the defaults.
  return appConfig?.getMrecSizes()?.takeIf { isArticleScreen }
    ?.takeIf { it.isNotEmpty() }
    ?.map { AdSize(it.first, it.second) }
    ?.toTypedArray()
    ?: MREC_SIZE_ARRAY
}

/**
 * Converts [adSizes] into a [Array] of [POBAdSize]s, skipping [AdSize.FLUID].
 */
internal fun convertAdSizeArrayToPOBAdSizeArray(adSizes: Array<AdSize>): Array<POBAdSize> =
  adSizes.filterNot { it == AdSize.FLUID }
    .map { POBAdSize(it.width, it.height) }
    .toTypedArray()

/**
 * Returns the Ad pgType param value for corresponding [contentType].
 */
internal fun getPgTypeForContentType(contentType: ContentType?): String? {
  return when (contentType) {
    ContentType.article -> "article"
    ContentType.gallery -> "gallery"
    ContentType.listicle -> "listicle"
    ContentType.video -> "video"
    else -> null
  }
}

/**
 * Adds [additionalParams] to the [url] string and returns the result.
 *
 * Any [additionalParams] with matching keys that currently exist in [url] will be replaced with
 * [additionalParams]'s values.
 */
internal fun addQueryParameters(
  url: String,
  additionalParams: Map<String, String>,
): String {
  // With no '?' in url, both substrings are the whole url, so the url also becomes the query text;
  // getQueryAsMap drops it unless it holds exactly one '='.
  val baseUrl = url.substringBeforeLast('?')
  val queryParams = url.substringAfterLast('?')
  val params: MutableMap<String, String> = getQueryAsMap(queryParams)

  for (entry in additionalParams.entries) {
    params[entry.key] = entry.value
  }

  // Keys already in url keep their position and get the new value; new keys follow in the order of
  // additionalParams.
  val queryString = params.map { "${it.key}=${it.value}" }.joinToString("&")
  return "$baseUrl?$queryString"
}

/**
 * Takes the [adTagUrl] [String], finds the [paramToReplace] query param
 * and appends any vendor specific params found in [additionalParams] and returns the updated
 * [String].
 *
 * Any [additionalParams] with matching keys that currently exist in the [paramToReplace] value
 * will be updated with [additionalParams]'s values.
 */
internal fun formatAdTagCustParams(
  adTagUrl: String?,
  additionalParams: Map<String, String>?,
  paramToReplace: String = "cust_params",
): String? {
  // A blank url or no params returns the input unchanged rather than rebuilding it.
  if (adTagUrl.isNullOrBlank() || additionalParams.isNullOrEmpty()) return adTagUrl

  val baseUrl: String = adTagUrl.substringBeforeLast('?')
  val queryParams: String = adTagUrl.substringAfterLast('?')

  val params: MutableMap<String, String> = getQueryAsMap(queryParams)

  // The nested value is encoded once, so %3D and %26 are turned back into '=' and '&' before it is
  // split into pairs.
  val custParamsString = params[paramToReplace]
    ?.replace("%3D", "=")
    ?.replace("%26", "&")

  val existingCustParams = getQueryAsMap(custParamsString ?: "")

  // putAll lets additionalParams override existing nested keys, e.g. "a%3D1" plus a=2 gives
  // "a%3D2".
  existingCustParams.putAll(additionalParams)

  params[paramToReplace] = buildEncodedStringFromParamsMap(existingCustParams)

  val queryString = params.map { "${it.key}=${it.value}" }.joinToString(separator = "&")

  return "$baseUrl?$queryString"
}

/**
 * Splits [queryString] on "&", then splits each part on "=" and returns that result as a
 * [MutableMap] where the key is the param name and value is the param value.
 * Parts that don't split into exactly one key and one value are skipped.
 */
internal fun getQueryAsMap(queryString: String): MutableMap<String, String> =
  queryString.split("&")
    .mapNotNull { keyValue ->
      keyValue.split("=").takeIf { it.count() == 2 }?.let { it[0] to it[1] }
    }.toMap().toMutableMap()

/**
 * Takes [Map] of [String] [params] and returns a query param [String]
 */
internal fun buildEncodedStringFromParamsMap(params: Map<String, String>): String =
  params
    .filter { it.key.isNotBlank() && it.value.isNotBlank() }
    .map { "${it.key}%3D${it.value}" }
    .joinToString("%26")
    .replace(",", "%2C")

/**
 * Destroys all AdView instances (both OpenWrap and GAM) that are the given [rootView] or its
 * direct children and then removes them from the view tree.
 */
internal fun destroyAllPublisherAdViews(rootView: View) {
  // Ad views are ViewGroups, so any other view can neither be nor contain one.
  if (rootView !is ViewGroup) return

  if (rootView is AdManagerAdView) {
    destroyAdManagerAdView(rootView)
  } else if (rootView is POBBannerView) {
    destroyPOBBannerView(rootView)
  } else {
    // Only direct children are checked; ad views nested deeper are left alone.
    rootView.children.filterIsInstance<AdManagerAdView>().forEach {
      destroyAdManagerAdView(it)
    }

    rootView.children.filterIsInstance<POBBannerView>().forEach {
      destroyPOBBannerView(it)
    }
  }
}

private fun destroyAdManagerAdView(adView: AdManagerAdView) {
  (adView.parent as? ViewGroup)?.removeView(adView)
  adView.removeAllViews()
  adView.destroy()
}

private fun destroyPOBBannerView(adView: POBBannerView) {
  (adView.parent as? ViewGroup)?.removeView(adView)
  adView.removeAllViews()
  adView.destroy()
}

/**
 * This is the main Ad loading method. It creates an [AdLoader] instance for the
 * given [activity] and makes an Ad request with the given [pos], [pgType] and
 * [meta] params, taking care of adding the resulting view to the [adContainer] as well as
 * optionally caching an Ad View into the [adViewCache] using [cacheKey].
 *
 * If [adViewCache] is provided, [cacheKey] is required and will be used to cache an Ad as
 * well as to retrieve a previously cached Ad if [recycledAdView] is null. If [recycledAdView]
 * is not null, it will always take priority and be used.
 *
 * @param activity The [HTVActivity] context to make the Ad request from.
 * @param adViewCache An optional key-value pair caching data structure to provide caching
 * capabilities for Ad view instances.
 * @param cacheKey A unique identifier for the Ad used as a key value for reading and writing
 * Ad views in the provided [adViewCache] when applicable.
 * @param recycledAdView An existing Ad view instance that will be used if present at the time of the
 * Ad request.
 * @param adContainer The [ViewGroup] container in which the Ad view will be loaded.
 * @param adSizes The array of [AdSize]s to be used for the request.
 * @param pos A GAM position value.
 * @param pgType A GAM page type param.
 * @param meta The [Meta] instance to provide additional data for the request.
 * @param onAdLoaded A [Boolean] param callback with a result of true when an Ad successfully loads
 * or false otherwise. Useful for providing a listener from the calling context.
 */
internal fun <T : Any> setupAd(
  activity: HTVActivity,
  adViewCache: ViewCache<T>? = null,
  cacheKey: T,
  recycledAdView: View? = null,
  adContainer: ViewGroup,
  adSizes: Array<AdSize>,
  pos: String,
  pgType: String,
  meta: Meta? = activity.meta,
  onAdLoaded: (adWasAdded: Boolean) -> Unit,
) {
  // Clearing first keeps earlier views out of the container even when no new ad view is returned.
  adContainer.removeAllViews()

  val availableAdView: View? = recycledAdView ?: adViewCache?.get(cacheKey)

  when (availableAdView) {
    is AdManagerAdView, is POBBannerView -> {
      availableAdView.let {
        // The tag holds the cache key of the last request made with this view, so a tag that
        // doesn't match means the view was loaded for a different slot and must be reloaded rather
        // than shown as is.
        if (it.tag != cacheKey) {
          makeAdCallAndPrepareView(
            activity = activity,
            adViewCache = adViewCache,
            cacheKey = cacheKey,
            recycledAdView = it,
            adSizes = adSizes,
            meta = meta,
            pos = pos,
            pgType = pgType,
            onAdLoaded = onAdLoaded
          )?.let { adView -> saveAdToCacheAndShow(adViewCache, cacheKey, adView, adContainer) }
        } else {
          // A matching tag means this view already holds the ad for this key, so it is reused
          // without a new request and reported as loaded right away.
          putAdViewInContainer(it, adContainer)
          onAdLoaded(true)
        }
      }
    }

    else -> {
      makeAdCallAndPrepareView(
        activity = activity,
        adViewCache = adViewCache,
        cacheKey = cacheKey,
        adSizes = adSizes,
        meta = meta,
        pos = pos,
        pgType = pgType,
        onAdLoaded = onAdLoaded
      )?.let { adView -> saveAdToCacheAndShow(adViewCache, cacheKey, adView, adContainer) }
    }
  }
}

private fun <T : Any> makeAdCallAndPrepareView(
  activity: HTVActivity,
  adViewCache: ViewCache<T>?,
  cacheKey: T,
  adSizes: Array<AdSize>,
  meta: Meta?,
  pos: String,
  pgType: String,
  recycledAdView: View? = null,
  onAdLoaded: (adWasAdded: Boolean) -> Unit
): View? {
  // A failed load drops the cached view for this key, so the next setupAd call makes a fresh
  // request instead of showing an empty view.
  val adListener = getAdListenerInstance { adWasAdded ->
    if (!adWasAdded) {
      adViewCache?.remove(cacheKey)
    }
    onAdLoaded(adWasAdded)
  }

  val openWrapAdListener = getOpenWrapAdListenerInstance { adWasAdded ->
    if (!adWasAdded) {
      adViewCache?.remove(cacheKey)
    }
    onAdLoaded(adWasAdded)
  }

  val newAdView = AdLoaderManager.getInstance()
    .getAdLoader(
      activity = activity,
      adSizes = adSizes,
      meta = meta,
      pos = pos,
      pgType = pgType,
      adListener = adListener,
      openWrapAdListener = openWrapAdListener
    )
    .loadNewAdRequest(recycledAdView)
    ?.apply { tag = cacheKey }

  return newAdView
}

private fun <T : Any> saveAdToCacheAndShow(
  adViewCache: ViewCache<T>?,
  cacheKey: T,
  adView: View,
  adContainer: ViewGroup
) {
  adViewCache?.set(cacheKey, adView)
  putAdViewInContainer(adView, adContainer)
}

private fun putAdViewInContainer(adView: View, adContainer: ViewGroup) {
  // A view still attached to another parent must be detached before addView, which would otherwise
  // throw; removal errors are only logged.
  if (adView.parent != adContainer) {
    try {
      (adView.parent as? ViewGroup)?.removeView(adView)
    } catch (e: Exception) {
      Timber.tag(adView.LOG_TAG)
      Timber.e(e, "removeViewFromParent")
    }
  }

  // Other ad views in the container are destroyed only when this view is not already a child, so a
  // reused view is never destroyed here.
  if (adView !in adContainer.children) {
    // destroy any AdViews that currently exist in adContainer and remove them
    destroyAllPublisherAdViews(adContainer)

    adContainer.addView(adView)
  }
}

/**
 * Creates and returns a new [AdListener] that calls [onFinishedLoadingAction] with
 * a [Boolean] indicating if an Ad was successfully received or not.
 *
 * @param onFinishedLoadingAction An action to be performed when an Ad failure or success is
 * determined. Receives a [Boolean] value indicating if an Ad was successfully loaded or not.
 */
internal fun getAdListenerInstance(
  onFinishedLoadingAction: (adWasAdded: Boolean) -> Unit
): AdListener {
  return object : LoggingAdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
      super.onAdFailedToLoad(adError)
      onFinishedLoadingAction(false)
    }

    override fun onAdLoaded() {
      super.onAdLoaded()
      onFinishedLoadingAction(true)
    }
  }
}

/**
 * Creates and returns a new [POBBannerView.POBBannerViewListener] that calls
 * [onFinishedLoadingAction] with a [Boolean] indicating if an Ad was successfully received or not.
 *
 * @param onFinishedLoadingAction An action to be performed when an Ad failure or success is
 * determined. Receives a [Boolean] value indicating if an Ad was successfully loaded or not.
 */
internal fun getOpenWrapAdListenerInstance(
  onFinishedLoadingAction: (adWasAdded: Boolean) -> Unit
): POBBannerView.POBBannerViewListener {
  return object : POBBannerView.POBBannerViewListener() {
    override fun onAdReceived(bannerView: POBBannerView) {
      Timber.tag(hubLogTag)
      Timber.d("OpenWrap onAdReceived")
      // The creative size is in dp, so it is multiplied by the screen density to get pixels, e.g.
      // 300x250 at density 2.0 gives 600x500.
      bannerView?.creativeSize?.let { creativeSize ->
        val width = creativeSize.adWidth
        val height = creativeSize.adHeight
        Timber.tag(hubLogTag)
        Timber.d("OpenWrap onAdReceived width = $width, height = $height")
        val factor = Resources.getSystem().displayMetrics.density
        bannerView.layoutParams.width = (width * factor).toInt()
        bannerView.layoutParams.height = (height * factor).toInt()
      }
      // Success is reported even when the creative size is missing and the layout size is left
      // unchanged.
      onFinishedLoadingAction(true)
    }

    override fun onAppLeaving(bannerView: POBBannerView) {
      Timber.tag(hubLogTag)
      Timber.d("OpenWrap onAppLeaving")
    }

    override fun onAdOpened(bannerView: POBBannerView) {
      Timber.tag(hubLogTag)
      Timber.d("OpenWrap onAdOpened")
    }

    override fun onAdClosed(bannerView: POBBannerView) {
      Timber.tag(hubLogTag)
      Timber.d("OpenWrap onAdClosed")
    }

    override fun onAdFailed(bannerView: POBBannerView, error: POBError) {
      Timber.tag(hubLogTag)
      Timber.d("OpenWrap onAdFailed")
      onFinishedLoadingAction(false)
    }

    override fun onAdClicked(bannerView: POBBannerView) {
      Timber.tag(hubLogTag)
      Timber.d("OpenWrap Ad Clicked")
    }
  }
}

internal fun Array<AdSize>.getAdSizesAsString() =
  joinToString { "[${it.width}x${it.height}]" }

internal fun AdManagerAdView.getAdSizesAsString() =
  adSizes?.getAdSizesAsString() ?: ""

internal fun createJsonObjectWithCCPAPrivacyString(shouldCheckPrivacy: Boolean, isOptedOutOfSale: Boolean): JSONObject? {
  // No privacy string means no JSON object at all, so callers get null rather than an empty
  // object.
  val privacyString = createCCPAPrivacyString(shouldCheckPrivacy, isOptedOutOfSale) ?: return null
  val params = JSONObject()
  try {
    params.put(JSON_PRIVACY_OBJECT_KEY, privacyString)
  } catch (e: JSONException) {
    e.printStackTrace()
  }
  return params
}

internal fun createCCPAPrivacyString(shouldCheckPrivacy: Boolean, isOptedOutOfSale: Boolean): String? {
  return if (shouldCheckPrivacy && isOptedOutOfSale) {
    JSON_PRIVACY_OBJECT_VALUE
  } else null
}

internal fun createCCPAPrivacyStringForOpenWrap(shouldCheckPrivacy: Boolean, isOptedOutOfSale: Boolean) =
when {
  // The opted-out check comes first, since it is the narrower case.
  shouldCheckPrivacy && isOptedOutOfSale -> SHOULD_CHECK_OPTED_OUT_CCPA_VALUE
  shouldCheckPrivacy -> SHOULD_CHECK_NOT_OPTED_OUT_CCPA_VALUE
  else -> null
}
