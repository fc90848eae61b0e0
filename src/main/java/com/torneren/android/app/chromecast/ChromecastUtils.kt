/*
 * Stateless helpers around the shared Cast context: checking device support, finding the connected
 * session's remote client, testing whether a URL is already playing, opening the expanded
 * controller, and building MediaInfo for on-demand and live streams. The stream URL or asset key
 * becomes the MediaInfo content ID, which is what isMediaAlreadyPlayingOnCast later compares
 * against.
 */
package com.torneren.android.app.chromecast

import android.content.Context
import android.content.Intent
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.VastAdsRequest
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.elnefen.magnumapi.network.model.content.support.VideoFlavor
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import org.json.JSONObject
import timber.log.Timber

object ChromecastUtils {

    fun deviceSupportsChromecast(context: Context?): Boolean {
        // Getting the shared instance throws when Cast is unavailable, so the throw itself is the
        // test; a null context fails at the !! and is also caught, returning false.
        return try {
            CastContext.getSharedInstance(context!!)
            true
        } catch (ex: Exception) {
            Timber.tag(LOG_TAG)
                .w(ex, "Device does not support chromecast. Check if your Google Play Services is updated.")
            false
        }
    }

    fun getRemoteMediaClient(context: Context): RemoteMediaClient? {
        // Returns the client only while the current session is connected; no session, no client or
        // a disconnected session all give null.
        return CastContext.getSharedInstance(context)?.sessionManager?.currentCastSession?.run {
            remoteMediaClient?.takeIf { isConnected }
        }
    }

    fun isMediaAlreadyPlayingOnCast(context: Context?, mediaUrl: String): Boolean {
        try {
            // Any null along the chain, such as no session, a disconnected session or no loaded
            // media, leaves null here, which the check below turns into false.
            val isMediaPlaying = if (deviceSupportsChromecast(context)) {
                CastContext.getSharedInstance(context!!)?.let { castContext ->
                    castContext.sessionManager?.currentCastSession?.let { castSession ->
                        if (castSession.isConnected) {
                            castSession.remoteMediaClient?.let { remoteMediaClient ->
                                remoteMediaClient.mediaInfo?.run {
                                    // Exact string match: a loaded content ID of "a.m3u8" with
                                    // mediaUrl "a.m3u8" gives true, and any difference gives
                                    // false.
                                    contentId != null && contentId == mediaUrl
                                }
                            }
                        } else null
                    }
                }
            } else null

            return isMediaPlaying == true
        } catch (ex: Exception) {
            Timber.tag(LOG_TAG).e(ex, "media url: $mediaUrl")
            return false
        }
    }

    fun launchPlayerActivity(context: Context) {
        context.startActivity(Intent(context, ExpandedCastControlsActivity::class.java))
    }

    fun buildDefaultMediaInfo(
        title: String?,
        subtitle: String?,
        streamUrl: String?,
        adsTag: String?,
        videoType: String
    ): MediaInfo? {
        // A null or empty URL yields no MediaInfo; a null ads tag still builds a VAST request,
        // with an empty tag URL.
        return if (streamUrl.isNullOrEmpty()) null else {
            val vastAdsRequest = getVastAdsRequest(adsTag)
            val contentType = getContentType(videoType)
            val mediaMetadata = getMediaMetadata(title, subtitle)
            val data = JSONObject().apply {
                put("contentUrl", streamUrl)
            }
            MediaInfo.Builder(streamUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(mediaMetadata)
                .setContentType(contentType)
                .setVmapAdsRequest(vastAdsRequest)
                .setCustomData(data)
                .build()
        }
    }

    fun buildLiveMediaInfo(title: String?, subtitle: String?, assetKey: String?): MediaInfo? {
        // Live streams use the asset key as both the content ID and the custom data, and set no
        // content type or ad request.
        return if (assetKey.isNullOrEmpty()) null else {
            val mediaMetadata = getMediaMetadata(title, subtitle)
            val customData = JSONObject().apply {
                put(ASSET_KEY, assetKey)
            }
            MediaInfo.Builder(assetKey)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setMetadata(mediaMetadata)
                .setCustomData(customData)
                .build()
        }
    }

    private fun getContentType(videoType: String): String {
        // Only the M3U8 flavor maps to the HLS MIME type; every other value, including unknown
        // ones, falls back to MP4.
        return if (videoType == VideoFlavor.FORMAT_M3U8) VIDEO_CONTENT_TYPE_X_MPEGURL
        else VIDEO_CONTENT_TYPE_MP4
    }

    private fun getMediaMetadata(title: String?, subtitle: String?): MediaMetadata {
        return MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC).apply {
            // A null title shows as "Video"; a null subtitle becomes empty.
            putString(MediaMetadata.KEY_TITLE, title ?: "Video")
            putString(MediaMetadata.KEY_SUBTITLE, subtitle ?: "")
        }
    }

    private fun getVastAdsRequest(adsTag: String?): VastAdsRequest {
        return VastAdsRequest.Builder()
            .setAdTagUrl(adsTag ?: "")
            .build()
    }
}

private const val VIDEO_CONTENT_TYPE_X_MPEGURL = "application/x-mpegURL"

private const val VIDEO_CONTENT_TYPE_MP4 = "video/mp4"

private const val ASSET_KEY = "assetKey"
