/*
 * Builds the flat list of items shown under a detail content item, in display order: paragraphs
 * first (galleries shown as a list are expanded into their images), then listicle items with an
 * Mrec after every third one, then a commerce block for articles, then a ConnatixPlayer and a
 * footer ad. The player is added only when Connatix is enabled, when hasVideo reports that the
 * content has no video of its own, and when meta exists. The footer ad needs only meta. Listicle
 * children and gallery images are changed in place: their parent and numbering fields are set on
 * the objects passed in.
 */
package com.torneren.android.feature_article_details.data

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.content.Article
import com.elnefen.magnumapi.network.model.content.ConnatixPlayer
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.FooterAd
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.Listicle
import com.elnefen.magnumapi.network.model.content.LiveVideo
import com.elnefen.magnumapi.network.model.content.Mrec
import com.elnefen.magnumapi.network.model.content.Video
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

class ChildContentExtractor {

    fun buildChildContentList(parentContent: DetailContent, connatixEnabled: Boolean): List<Content> {
        val contentList = mutableListOf<Content>()

        contentList.addAll(extractParagraphs(parentContent))

        if (parentContent is Listicle) {
            contentList.addAll(getListicleChildItems(parentContent))
        }

        if (parentContent is Article) {
            val commerceContent = getCommerceContent(parentContent)
            if (commerceContent != null) {
                contentList.add(commerceContent)
            }
        }

        val meta = parentContent.meta
        val hasContentVideo = hasVideo(parentContent)
        Timber.tag(LOG_TAG).d("connatix hasVideo: $hasContentVideo parentContent parentContent coid: ${parentContent.coid}")

        // Example: a Video parent with meta gets only the footer ad, while an Article whose
        // top_media is an Image gets a ConnatixPlayer followed by the footer ad.
        if (connatixEnabled && !hasContentVideo && meta != null) {
            contentList.add(buildConnatixPlayer(meta))
        }

        if (meta != null) {
            contentList.add(buildFooterAd(meta))
        }

        return contentList
    }

    private fun extractParagraphs(detailContent: DetailContent): List<Content> {
        val paragraphs = mutableListOf<Content>()

        detailContent.grafs.makeSafe().forEach {
            // galleries shown as a list are expanded into their images
            val items: List<Content> = if (it is Gallery && it.display.equals("list")) getGalleryImages(it) else listOf(it)
            paragraphs.addAll(items)
        }

        return paragraphs
    }

    private fun hasVideo(content: DetailContent): Boolean {
        if (content.map != null) {
            // content with a map is never treated as having a video
            return false
        }

        if (content is Video || content is LiveVideo) {
            return true
        }

        if (content is Article) {
            // false only if its top_media is null, an image or a gallery
            //  - we want a connatix player for them

            // true for any other top_media
            var hasTopMedia = true

            when (content.top_media) {
                null -> hasTopMedia = false
                is Gallery -> hasTopMedia = false
                is Image -> hasTopMedia = false
            }

            return hasTopMedia
        }

        // Any other parent type without a map counts as having no video, so it can still get a
        // player.
        return false
    }

    /**
     * Returns null when commerce is missing or its media list is empty after makeSafe; a missing
     * title becomes an empty string.
     */
    private fun getCommerceContent(article: Article): CommerceContent? {
        val commerceStub = article.commerce
        return if (commerceStub == null) {
            null
        } else {
            val mediaList = commerceStub.media.makeSafe()
            if (mediaList.isEmpty()) {
                null
            } else {
                val title = commerceStub.title
                CommerceContent(if (title == null) "" else title, mediaList)
            }
        }
    }

    private fun buildFooterAd(meta: Meta) = FooterAd().apply {
        this.meta = meta
    }

    private fun buildConnatixPlayer(meta: Meta) = ConnatixPlayer().apply {
        this.meta = meta
    }

    /**
     * Entries that are not Image are dropped, and a null images list gives an empty list; the
     * parent is set on the gallery's own Image objects.
     */
    private fun getGalleryImages(gallery: Gallery): List<Image> = gallery.images?.filterIsInstance<Image>()
        ?.onEach {
            // images get the gallery as their parent
            it.parent = gallery
        }
        ?: emptyList()

    private fun getListicleChildItems(listicle: Listicle): List<Content> {
        // Each flag is on only when its field equals exactly 1.
        val isCountdown: Boolean = listicle.countdown == 1
        val isHideListNumber = listicle.hide_list_number == 1
        val supportedTypes: Set<ContentType> = setOf(ContentType.video, ContentType.livevideo, ContentType.image, ContentType.webview)

        val childItems = mutableListOf<Content>()
        var childCount = 0

        // Children whose type is not video, livevideo, image or webview are skipped and get no
        // number.
        listicle.items?.filter { it.type in supportedTypes }?.forEach { child ->
            child.listicle_item_number = when (isCountdown) {
                true -> listicle.items!!.size - childCount
                false -> childCount + 1
            }
            child.listicle_hide_number = isHideListNumber
            child.parent = listicle

            childItems += child

            // The extra Image shares the webview's number and does not advance childCount, so it
            // does not shift where the Mrecs go.
            if (child.type == ContentType.webview) {
                // adding headline and caption as another child
                childItems += Image().apply {
                    headline = child.headline
                    caption = child.caption
                    listicle_hide_number = child.listicle_hide_number
                    listicle_item_number = child.listicle_item_number
                    parent = listicle
                }
            }

            childCount++
            if (childCount % LISTICLE_CHILD_ITEMS_BETWEEN_ADS == 0) {
                childItems += Mrec()
            }
        }
        return childItems
    }
}
