package com.torneren.android.app.videoplayer

import android.content.Context
import com.amazon.device.ads.DTBAdSize
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.torneren.android.app.R
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.utils.fetchAmazonBiddingParams

/**
 * Gets preroll params from Amazon bidding for the video ad slot
 *
 * @param context container with resources for default dtb ad size
 * @param ccpaRepository CCPA repository for the CCPA params
 * @return The default video ad request custom params, or the failure
 */
class AmazonPrerollParamsFetcher(
    private val context: Context,
    private val ccpaRepository: CCPARepository,
) {
    /**
     * Requests a single video slot whose width, height and slot name come from app resources, then
     * keeps only the default video custom params from a successful result; a failure passes
     * through unchanged.
     */
    suspend fun fetch(): Either<Throwable, Map<String, String>> =
        fetchAmazonBiddingParams(arrayOf(DTBAdSize.DTBVideo(
            context.resources.getInteger(R.integer.amazon_dtb_video_width),
            context.resources.getInteger(R.integer.amazon_dtb_video_height),
            context.getString(R.string.amazon_slot_video))),
            ccpaRepository
        ).map { it.defaultVideoAdsRequestCustomParams }
}
