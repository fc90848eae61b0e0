/*
 * Builds Amazon bidding requests for banner sizes. mapAdSizesToDTBAdSizes attaches slot IDs to
 * supported sizes. fetchAmazonBiddingParams adds CCPA privacy settings to them and sends one
 * request, wrapping the response or error in an Either. fetchBiddingInfo turns the callback-based
 * loadAd into a suspending call.
 */
package com.torneren.android.app.utils

import android.content.Context
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.google.android.gms.ads.AdSize
import com.elnefen.android.hub.Either
import com.torneren.android.app.ads_analytics.createJsonObjectWithCCPAPrivacyString
import com.torneren.android.app.ads_analytics.AmazonSlotProvider
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

/**
 * @return [Either.Left] with the error if the list is empty or the request fails
 */
suspend fun fetchAmazonBiddingParams(
    dtbAdSizes: Array<DTBAdSize>,
    ccpaRepository: CCPARepository
): Either<Throwable, DTBAdResponse> {
    // An empty array returns before any privacy lookup or request.
    if (dtbAdSizes.isEmpty()) {
        return Either.Left(IllegalArgumentException("dtbAdSizes is empty"))
    }

    val paramsString = createJsonObjectWithCCPAPrivacyString(
        shouldCheckPrivacy = ccpaRepository.shouldCheckConsentStatusInCF(),
        isOptedOutOfSale = ccpaRepository.hasUserOptedOutOfSale()
    )
    // When no privacy string is produced, the sizes' pub settings are left untouched.
    if (paramsString != null) {
        dtbAdSizes.forEach { dtbAdSize -> dtbAdSize.setPubSettings(paramsString) }
    }

    val dtbAdRequest = DTBAdRequest()
    dtbAdRequest.setSizes(*dtbAdSizes)
    // The failure thrown by fetchBiddingInfo lands here, so a failed load returns Either.Left
    // instead of throwing.
    return try {
        Either.Right(dtbAdRequest.fetchBiddingInfo())
    } catch (e: Exception) {
        Either.Left(e)
    }
}

suspend fun DTBAdRequest.fetchBiddingInfo(): DTBAdResponse {
    // Suspends until loadAd calls back. Failure resumes by throwing an exception whose message
    // carries the ad error code and message.
    return suspendCoroutine { continuation ->
        loadAd(object : DTBAdCallback {
            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                Timber.tag(LOG_TAG).d("Got successful Amazon bidding params.")
                continuation.resume(dtbAdResponse)
            }

            override fun onFailure(adError: AdError) {
                val errMsg =
                    "Failed to get bidding params from Amazon: [${adError.code}] ${adError.message}"
                val err = Exception(errMsg)
                Timber.tag(LOG_TAG).w(err, "Amazon bidding request failed")
                continuation.resumeWithException(err)
            }
        })
    }
}

/**
 * Maps each supported [AdSize] to a [DTBAdSize] using the matching Amazon slot ID.
 * Sizes without a slot ID are skipped.
 */
fun mapAdSizesToDTBAdSizes(
    context: Context,
    adSizes: Array<AdSize>,
    amazonSlotProvider: AmazonSlotProvider
): Array<DTBAdSize> {
    val dtbAdSizes = mutableListOf<DTBAdSize>()
    adSizes.forEach { adSize ->
        val slotId = when {
            adSize.width == 320 && adSize.height == 50 -> amazonSlotProvider.amazonSlot320x50
            adSize.width == 300 && adSize.height == 250 -> amazonSlotProvider.amazonSlot300x250
            else -> null
        }
        // Null or blank slot IDs are skipped, so the result can be empty, which
        // fetchAmazonBiddingParams reports as an error.
        if (slotId?.isNotBlank() == true) {
            val dtbAdSize = DTBAdSize(adSize.width, adSize.height, slotId)
            dtbAdSizes.add(dtbAdSize)
        }
    }

    return dtbAdSizes.toTypedArray()
}
