/*
 * Builds media sources from a MediaItem's URI. It picks an HLS source for URIs inferred as HLS and
 * a progressive source otherwise, and both read through the same injected data source factory. The
 * DRM and load error policy setters return the factory unchanged, so those settings are not
 * applied.
 */
package com.torneren.android.app.videoplayer

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

/**
 * Creates a media source with a given media stream URL
 *
 */
class CustomMediaSourceFactory(
    private val mediaDataSourceFactory: DataSource.Factory,
) : MediaSource.Factory {
    override fun getSupportedTypes(): IntArray = intArrayOf(C.TYPE_HLS, C.TYPE_OTHER)

    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSource.Factory = this

    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSource.Factory = this

    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        val playerUri =
            mediaItem.localConfiguration?.uri ?: throw Exception("Null localConfiguration")
        // The content type is inferred from the URI alone. For example, a path ending in .m3u8
        // maps to HLS, while an .mp4 path maps to the other type and gets a progressive source.
        // DASH, Smooth Streaming or RTSP URIs reach the else branch and throw
        // IllegalStateException.
        return when (@C.ContentType val type = Util.inferContentType(playerUri)) {
            C.CONTENT_TYPE_HLS ->
                HlsMediaSource.Factory(mediaDataSourceFactory)
                    .setAllowChunklessPreparation(false) // TODO this may need to be re-turned on in the ad? If so could be done with mediaItem property
                    .createMediaSource(mediaItem)
            C.TYPE_OTHER ->
                ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem)
            else -> error("Unsupported type: $type")
        }
    }
}
