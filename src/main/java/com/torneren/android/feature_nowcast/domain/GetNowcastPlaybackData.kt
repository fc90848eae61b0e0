/*
 * Builds playback data for the nowcast stream from the header loader's cached NowcastData, or
 * returns Either.Left with an IllegalStateException when the data, mode or stream URL is missing.
 * execute reads the cache, then processNowcastData reads the CCPA opt-out to choose the preroll
 * tags, formats the stream URL and builds the ad tag params, which read the opt-out again.
 */
package com.torneren.android.feature_nowcast.domain

import android.net.Uri
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG as APP_LOG_TAG
import timber.log.Timber

class GetNowcastPlaybackData(
    private val ccpaRepository: CCPARepository,
    private val headerLoader: IHeaderLoader,
    private val stationUrl: String
) {

    /**
     * Returns Left when there is no cached data or when its nowcast is null.
     */
    fun execute(): Either<Throwable, NowcastPlaybackData> {
        // 1. Get the cached NowcastData
        val nowcastData = headerLoader.cachedData?.nowcast
            ?: return Either.Left(IllegalStateException("Could not get NowcastData"))

        // 2. Process the NowcastData
        return processNowcastData(nowcastData)
    }

    private fun processNowcastData(
        nowcastData: NowcastData
    ): Either<Throwable, NowcastPlaybackData> {
        // A true value selects the rdp preroll variants; null metadata leaves both tags null, and
        // they are stored as empty strings.
        val hasUserOptedOutOfSale = ccpaRepository.hasUserOptedOutOfSale()

        val googleDaiAssetID = nowcastData.google_dai_asset_id_apps

        val prerollTag = nowcastData.metadata?.getProperPrerollTag(hasUserOptedOutOfSale)

        val prerollVodTag = nowcastData.metadata?.getProperPrerollVODTag(hasUserOptedOutOfSale)

        // The mode drives URL formatting and is part of the result, so a null mode fails the whole
        // call.
        val nowcastMode = nowcastData.mode
            ?: return Either.Left(IllegalStateException("Nowcast mode is null"))

        // formatStreamUrl returns null for null or blank input, so this check covers both cases.
        val streamUrl = formatStreamUrl(nowcastData.stream, nowcastMode)
            ?.takeIf { it.isNotBlank() }
            ?: return Either.Left(IllegalStateException("Stream url was null or blank"))

        val playbackData = NowcastPlaybackData(
            nowcastData = nowcastData,
            nowcastMode = nowcastMode,
            streamUrl = streamUrl,
            title = nowcastData.title.orEmpty(),
            headline = nowcastData.headline.orEmpty(),
            prerollTag = prerollTag ?: "",
            prerollVodTag = prerollVodTag ?: "",
            googleDaiID = googleDaiAssetID ?: "",
            googleDaiAdTagParams = getAdTagParams(nowcastData),
        )
        return Either.Right(playbackData)
    }

    private fun formatStreamUrl(
        originalStream: String?,
        nowcastMode: NowcastMode
    ): String? {
        return if (!originalStream.isNullOrBlank()) {
            // Only live and upcoming streams get hlsver=6 appended, so "a.m3u8?x=1" becomes
            // "a.m3u8?x=1&hlsver=6"; on-demand URLs pass through unchanged.
            if (nowcastMode.isLiveOrUpcoming()) {
                try {
                    var nowcastStreamUrlUri: Uri = Uri.parse(originalStream)
                    nowcastStreamUrlUri = nowcastStreamUrlUri.buildUpon()
                        .appendQueryParameter("hlsver", "6")
                        .build()
                    val modifiedNowcastStreamUrl: String = nowcastStreamUrlUri.toString()

                    modifiedNowcastStreamUrl
                } catch (e: Exception) {
                    // A parse or build failure is logged, and the unmodified stream is returned
                    // instead of failing.
                    Timber.tag(LOG_TAG)
                    Timber.w(e, "Error appending hlsver param to nowcast stream.")
                    originalStream
                }
            } else {
                originalStream
            }
        } else {
            null
        }
    }

    private fun getAdTagParams(nowcastData: NowcastData): Map<String, String> {
        // description_url is always set; cust_params and rdp=1 are added only for opted-out users,
        // and a null googleDaiRdpCustParams gives an empty cust_params.
        return hashMapOf("description_url" to "http://$stationUrl/nowcast").apply {
            if (ccpaRepository.hasUserOptedOutOfSale()) {
                // Get and append the user's optout status
                val optOutStatus: String? = nowcastData.googleDaiRdpCustParams
                put("cust_params", optOutStatus ?: "")
                put("rdp", "1")
                Timber.tag(APP_LOG_TAG)
                Timber.d("cust_params=$optOutStatus")
            } else {
                Timber.tag(APP_LOG_TAG)
                Timber.d("not out of sale")
            }
        }
    }
}
