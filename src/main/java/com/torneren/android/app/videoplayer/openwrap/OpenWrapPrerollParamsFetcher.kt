/*
 * Fetches OpenWrap header-bidding targeting for a video preroll and flattens it into one string
 * map. execute first gets the config and passes any Left straight through. Otherwise it builds a
 * POWAdRequest, turns the loader's listener callbacks into a suspend call, and merges the
 * targeting objects returned for all slots. A new loader is created for each fetch and is
 * invalidated afterward, whether loading succeeded or failed.
 */
package com.torneren.android.app.videoplayer.openwrap

import android.content.Context
import androidx.media3.common.util.Util
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.android.hub.map
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.android.hub.value
import com.torneren.android.app.R
import com.torneren.android.app.utils.toStringMap
import com.pubmatic.openwrap.POWAdLoading
import com.pubmatic.openwrap.POWAdRequest
import com.pubmatic.openwrap.POWAdResponse
import com.pubmatic.openwrap.POWAdsLoader
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.json.JSONArray
import timber.log.Timber

class OpenWrapPrerollParamsFetcher(
    private val context: Context,
    private val getOpenWrapConfig: GetOpenWrapConfig
) {
    /**
     * Neither flag is changed in this class, so requests go out with debug and test mode off.
     */
    private var enableOWDebug = false
    private var enableOWTest = false

    suspend fun execute(): Either<Throwable, Map<String, String>> {
        return when (val configResult = getOpenWrapConfig.execute()) {
            is Either.Right -> fetchPrerollParams(configResult.value)
            is Either.Left -> configResult
        }
    }

    private suspend fun fetchPrerollParams(openWrapConfig: OpenWrapConfig): Either<Throwable, Map<String, String>> {
        Timber.tag(LOG_TAG).d("Fetching preroll bidding params with: $openWrapConfig")

        val adRequest = buildAdRequest(openWrapConfig)

        return fetchOpenWrapBiddingParams(context, adRequest)
            .map { allSlotsBiddingParams ->
                allSlotsBiddingParams.getMapWithParamsFromAllItems()
            }.onSuccess { allSlotsBiddingParams ->
                Timber.tag(LOG_TAG).d("Got preroll bidding params:\t$allSlotsBiddingParams")
            }.onFailure {
                Timber.tag(LOG_TAG).w(it, "Failed to get preroll bidding params")
            }
    }

    /**
     * When keys repeat, later objects overwrite earlier ones. An empty array yields an empty map.
     */
    private fun JSONArray.getMapWithParamsFromAllItems(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        repeat(length()) { index ->
            val jsonObject = getJSONObject(index)
            val itemParamsMap = jsonObject.toStringMap()
            result.putAll(itemParamsMap)
        }

        return result
    }

    private fun buildAdRequest(requestParams: OpenWrapConfig): POWAdRequest {
        val powAdSize = POWAdRequest.POWAdSize(requestParams.adSize.first, requestParams.adSize.second)
        // Media3's Util.getUserAgent combines the given app name with the app version and Android
        // release.
        val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))

        return POWAdRequest(
            requestParams.publisherId,
            requestParams.profileId,
            requestParams.adUnitId,
            powAdSize
        ).apply {
            setDebugEnable(enableOWDebug)
            setTestEnable(enableOWTest)
            setUserAgent(userAgent)
        }
    }

    private suspend fun fetchOpenWrapBiddingParams(
        context: Context,
        adRequest: POWAdRequest
    ): Either<Throwable, JSONArray> {
        val adsLoader = POWAdsLoader(context)
        // Any exception from the suspended load, including the one raised in onAdFailed, becomes a
        // Left instead of being thrown to the caller.
        return try {
            val result = fetchBiddingInfo(adsLoader, adRequest)
            Either.Right(result)
        } catch (e: Exception) {
            Either.Left(e)
        } finally {
            // Runs on both outcomes, so the loader is released after every fetch.
            adsLoader.invalidate()
        }
    }

    private suspend fun fetchBiddingInfo(
        adsLoader: POWAdsLoader,
        adRequest: POWAdRequest
    ): JSONArray = suspendCoroutine { continuation ->
        val adsLoaderListener = object : POWAdLoading.AdsLoaderListener {
            override fun onAdReceived(response: POWAdResponse) {
                // Clearing the listener first keeps a second callback from resuming the same
                // continuation, which suspendCoroutine rejects with an IllegalStateException.
                adsLoader.setAdsLoaderListener(null)

                val targetingJson = response.targeting
                val debugResponseJson = response.responseJson
                Timber.tag(this@OpenWrapPrerollParamsFetcher.LOG_TAG).d("responseJson: $debugResponseJson")
                Timber.tag(this@OpenWrapPrerollParamsFetcher.LOG_TAG).d("targetingJson: $targetingJson")

                // Missing targeting becomes an empty array, so the caller gets an empty map as a
                // Right instead of a failure.
                continuation.resume(targetingJson ?: JSONArray())
            }

            override fun onAdFailed(errorCode: Int, errorResponse: String?) {
                adsLoader.setAdsLoaderListener(null)
                val exceptionMessage = "errorCode :$errorCode, errorResponse: $errorResponse"
                // The code and the optional response text go into the message, so the warning
                // logged by fetchPrerollParams shows why loading failed.
                continuation.resumeWithException(IllegalArgumentException(exceptionMessage))
            }
        }

        // The listener is attached before loadAd so that any callback from the load reaches it.
        adsLoader.setAdsLoaderListener(adsLoaderListener)
        adsLoader.loadAd(adRequest)
    }
}
