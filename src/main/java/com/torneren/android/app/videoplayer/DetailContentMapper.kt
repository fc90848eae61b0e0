/*
 * Turns a DetailContent response into a Playlist for the player. An article is first swapped for
 * its top media. A video then becomes either its multi-item playlist or one best-fit crop, and a
 * live video becomes a single live stream item. Each path attaches a preroll ad tag only when the
 * content allows ads, choosing the tag from the content's meta and the CCPA opt-out state.
 * Unsupported or unplayable content yields an empty playlist with no preroll.
 */
package com.torneren.android.app.videoplayer

import com.elnefen.magnumapi.network.model.content.Article
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.LiveVideo
import com.elnefen.magnumapi.network.model.content.Video
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.utils.content.getBestVideoCropForWidth
import com.torneren.android.feature_nowcast.domain.getProperPrerollTag

class DetailContentMapper(private val ccpaRepository: CCPARepository) {
    fun map(data: DetailContent, viewWidth: Int? = null): Playlist {
        val content = extractDetailContent(data)

        val playlist = when (content) {
            is Video -> makeFromVideo(content, viewWidth)
            is LiveVideo -> makeFromLiveVideo(content)
            else -> null
        }

        // Falls back to an empty playlist rather than null, so callers always get a Playlist, even
        // for an article without video media or a video with no usable URL.
        return playlist ?: Playlist(emptyList(), null)
    }

    private fun extractDetailContent(source: DetailContent): DetailContent {
        var content: DetailContent = source
        // The article's top media metadata is written onto the media object itself, so that shared
        // object is mutated.
        if (source is Article && source.top_media is DetailContent) {
            content = source.top_media as DetailContent
            content.meta = source.top_media_metadata // the article's meta is needed for the preroll ad tag
        }
        return content
    }

    private fun makeFromVideo(video: Video, viewWidth: Int?): Playlist? {
        // A non-null playlist field takes priority over flavors, even when the list is empty.
        return if (video.playlist == null) {
            makeFromVideoFlavors(video, viewWidth)
        } else {
            makeFromVideoPlaylist(video)
        }
    }

    private fun makeFromVideoPlaylist(video: Video): Playlist? {
        val playlist = video.playlist ?: return null
        // Items without a URL are dropped, and the remaining items carry no subtitle, date or id.
        val items = playlist.asSequence()
            .filter { it.url != null }
            .map { playlistItem ->
                PlaylistItem(
                    title = playlistItem.title.orEmpty(),
                    url = playlistItem.url!!,
                    isLive = false,
                    videoUUID = video.uuid,
                    sourceContent = video
                )
            }.toList()
        val prerollTagUrl = video.meta?.getProperPrerollTag(ccpaRepository.hasUserOptedOutOfSale())
            ?.takeIf { video.show_ads }
        return Playlist(items, prerollTagUrl)
    }

    private fun makeFromVideoFlavors(video: Video, viewWidth: Int?): Playlist? {
        val playlistItemUrl =
            video.flavors?.let { flavors ->
                val selectedCrop = flavors.getBestVideoCropForWidth(viewWidth ?: 0)
                selectedCrop?.url
            } ?: return null

        val prerollTagUrl = video.meta?.getProperPrerollTag(ccpaRepository.hasUserOptedOutOfSale())
            ?.takeIf { video.show_ads }

        val mediaTitle = video.title ?: video.parent?.title ?: ""
        val mediaDescription = video.dek
        val item = PlaylistItem(
            title = mediaTitle,
            subtitle = mediaDescription,
            url = playlistItemUrl,
            isLive = false,
            date = video.pub_date,
            id = video.coid,
            sourceContent = video,
            videoUUID = video.uuid
        )
        return Playlist(listOf(item), prerollTagUrl)
    }

    private fun makeFromLiveVideo(liveVideo: LiveVideo): Playlist? {
        val playlistItemUrl = liveVideo.stream ?: return null
        val item = PlaylistItem(
            title = liveVideo.title.orEmpty(),
            subtitle = liveVideo.dek,
            url = playlistItemUrl,
            isLive = true,
            id = liveVideo.coid,
            sourceContent = liveVideo,
            videoUUID = liveVideo.uuid
        )
        val prerollTagUrl = liveVideo.meta?.getProperPrerollTag(ccpaRepository.hasUserOptedOutOfSale())
            ?.takeIf { liveVideo.show_ads }
        return Playlist(listOf(item), prerollTagUrl)
    }
}
