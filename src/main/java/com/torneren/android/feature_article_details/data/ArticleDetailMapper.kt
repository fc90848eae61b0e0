/*
 * Converts a network DetailContent into the ContentDetails model shown on the article details
 * screen. map first builds one header from the top-level content, choosing a map, gallery, image
 * or video form. It then asks ChildContentExtractor for the child list and converts each child
 * through mapChildContent, which picks one small mapper per content kind. The header and the app
 * config, read once per call, are shared with the children: rectangular ads wrap the header and
 * related items take its meta. Nulls from the network model mostly become empty strings or empty
 * lists, so items are not dropped.
 */
package com.torneren.android.feature_article_details.data

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.GeoMap
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.content.Article
import com.elnefen.magnumapi.network.model.content.ConnatixPlayer
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.FooterAd
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Graf
import com.elnefen.magnumapi.network.model.content.HtmlContent
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.Listicle
import com.elnefen.magnumapi.network.model.content.LiveVideo
import com.elnefen.magnumapi.network.model.content.Mrec
import com.elnefen.magnumapi.network.model.content.ProductGallery
import com.elnefen.magnumapi.network.model.content.Related
import com.elnefen.magnumapi.network.model.content.Video
import com.elnefen.magnumapi.network.model.content.WebviewContent
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.utils.getURLWithProtocol
import com.torneren.android.feature_article_details.domain.model.ArticleCommerce
import com.torneren.android.feature_article_details.domain.model.ArticleConnatixPlayer
import com.torneren.android.feature_article_details.domain.model.ArticleContent
import com.torneren.android.feature_article_details.domain.model.ArticleEmbeddedMedia
import com.torneren.android.feature_article_details.domain.model.ArticleGalleryItem
import com.torneren.android.feature_article_details.domain.model.ArticleHeader
import com.torneren.android.feature_article_details.domain.model.ArticleImage
import com.torneren.android.feature_article_details.domain.model.ArticleListicleItem
import com.torneren.android.feature_article_details.domain.model.ArticleNativoAd
import com.torneren.android.feature_article_details.domain.model.ArticleParagraph
import com.torneren.android.feature_article_details.domain.model.ArticleProductGallery
import com.torneren.android.feature_article_details.domain.model.ArticleRectangularAd
import com.torneren.android.feature_article_details.domain.model.ArticleRelatedContent
import com.torneren.android.feature_article_details.domain.model.ArticleWebContent
import com.torneren.android.feature_article_details.domain.model.ContentDetails
import com.torneren.android.feature_article_details.domain.model.GalleryHeader
import com.torneren.android.feature_article_details.domain.model.ImageHeader
import com.torneren.android.feature_article_details.domain.model.MapHeader
import com.torneren.android.feature_article_details.domain.model.VideoHeader

/**
 * Both fields are vals and nothing else is stored, so each map call reads the current appConfig
 * from AppConfigManager; results can differ between calls if that config changes.
 */
class ArticleDetailMapper(
    private val childContentExtractor: ChildContentExtractor,
    private val appConfigManager: AppConfigManager
) {

    /**
     * viciniEligibility goes into the top-level header and into related items, but nested Article
     * and Listicle children always get false.
     */
    fun map(source: DetailContent, viciniEligibility: Boolean) : ContentDetails {
        val header = mapHeader(source, viciniEligibility)
        val config = appConfigManager.appConfig
        // A null config or a missing connatix section counts as disabled, so the extractor is told
        // not to include the widget.
        val showConnatixWidget = config?.connatix?.enabled ?: false
        // Children keep the extractor's order one to one. Any element that matches none of the
        // cases in mapChildContent makes the whole call throw IllegalStateException.
        val children = childContentExtractor.buildChildContentList(source, showConnatixWidget)
            .map { mapChildContent(it, header, config, viciniEligibility) }

        return ContentDetails(header, children)
    }

    // Order matters: more specific content types must be matched before DetailContent
    private fun mapChildContent(
        item: Content,
        parent: ArticleHeader,
        appConfig: AppConfig?,
        viciniEligibility: Boolean
    ): ArticleContent {
        // Nested Article and Listicle items are rendered as their own headers, with eligibility
        // forced to false. Mrec carries no data of its own and is built from the parent header.
        return when (item) {
            is Article -> mapHeader(item, false)
            is Listicle -> mapHeader(item, false)
            is WebviewContent -> mapWebContent(item)
            is Graf -> mapParagraph(item)
            is HtmlContent -> mapParagraph(item)
            is Mrec -> mapRectangularAd(parent)
            is CommerceContent -> mapCommerce(item)
            is FooterAd -> mapNativoAd(item)
            is ConnatixPlayer -> mapConnatixPlayer(item, appConfig)
            is Related -> mapRelatedContent(item, viciniEligibility, parent.meta)
            is ProductGallery -> mapProductGallery(item)
            is Image -> mapImage(item)
            is DetailContent -> mapDetailContent(item)
            else -> error("Tried to map an invalid content: $item")
        }
    }

    /**
     * The image's parent picks the presentation: inside a Listicle it becomes a numbered item, and
     * inside a Gallery it becomes a gallery slide. With any other parent, or a null one, it
     * becomes a plain inline image.
     */
    private fun mapImage(item: Image) = when (item.parent) {
        is Listicle -> mapListicleItem(item)
        is Gallery -> mapGalleryItem(item)
        else -> mapArticleImage(item)
    }

    /**
     * Non-image detail content inside a Listicle becomes a listicle item that carries itself as
     * video content. Anywhere else it is shown as an embedded gallery or video card.
     */
    private fun mapDetailContent(item: DetailContent) = when (item.parent) {
        is Listicle -> mapListicleItem(item)
        else -> mapEmbeddedMedia(item)
    }

    /**
     * A null products list gives an empty gallery. Missing product fields become empty strings, so
     * items are never dropped. Note that vendorUrl is filled from the product's url field.
     */
    private fun mapProductGallery(item: ProductGallery) : ArticleProductGallery {
        val products = item.products?.map { product ->
            ArticleProductGallery.ProductItem(
                id = product.id ?: "",
                title = product.title ?: "",
                originalPrice = product.originalPrice ?: "",
                price = product.price ?: "",
                vendorUrl = product.url ?: "",
                productUrl = product.link ?: "",
                image = product.image ?: ""
            )
        } ?: emptyList()
        return ArticleProductGallery(products)
    }

    private fun mapCommerce(item: CommerceContent): ArticleCommerce {
        // Each media stub maps by position to title, link and image url, with nulls turned into
        // empty strings. The media list itself is read without a null check.
        val commerceItems = item.media.map { stub ->
            ArticleCommerce.Item(
                stub.title ?: "",
                stub.link_url ?: "",
                stub.img?.url ?: ""
            )
        }

        // The section title is passed as is, with no empty-string fallback.
        return ArticleCommerce(item.title, commerceItems)
    }

    private fun mapHeader(
        item: DetailContent,
        viciniEligibility: Boolean
    ): ArticleHeader {
        // Cases are tried top to bottom, so a non-null map wins over everything: a Gallery that
        // also has a map gets a MapHeader. Content that is neither a Gallery nor an Article and
        // has no map falls to the last branch and is used as its own video content.
        return when {
            item.map != null -> mapMapHeader(item, item.map!!, viciniEligibility)
            item is Gallery -> mapGalleryHeader(item, item, viciniEligibility)
            // For an Article, top_media decides the header. The Image check comes before the
            // general DetailContent check, so an Image top_media always yields an ImageHeader.
            item is Article && item.top_media is Gallery -> mapGalleryHeader(
                item,
                item.top_media,
                viciniEligibility
            )
            item is Article && item.top_media is Image -> mapImageHeader(
                item,
                topImageCopyright = item.top_media.copyright ?: "",
                viciniEligibility
            )
            // Any other DetailContent top_media becomes the header's video content, while the
            // article supplies the text fields.
            item is Article && item.top_media is DetailContent -> mapVideoHeader(
                item,
                item.top_media,
                viciniEligibility
            )
            item is Article && item.top_media == null -> mapImageHeader(
                item,
                topImageCopyright = "",
                viciniEligibility
            )
            else -> mapVideoHeader(item, item, viciniEligibility)
        }
    }

    /**
     * The four header builders share the same leading fields. pub_date becomes null when
     * hide_display_date is set, and missing strings become empty. MapHeader is the only one that
     * receives no image.
     */
    private fun mapMapHeader(item: DetailContent, geoMap: GeoMap,viciniEligibility: Boolean) =
        MapHeader(
            item.coid,
            item.meta,
            item.next_v2.makeSafe(),
            item.type,
            item.section.orEmpty(),
            item.work_type.orEmpty(),
            item.title.orEmpty(),
            item.subtitle.orEmpty(),
            viciniEligibility,
            item.branding,
            if (item.hide_display_date) null else item.pub_date,
            item.author,
            item.share_url.orEmpty(),
            item.header,
            geoMap
        )

    /**
     * The gallery argument differs from item when an Article's top_media is the gallery. For a
     * Gallery page, both arguments are the same object.
     */
    private fun mapGalleryHeader(item: DetailContent, gallery: Gallery, viciniEligibility: Boolean) =
        GalleryHeader(
            item.coid,
            item.meta,
            item.next_v2.makeSafe(),
            item.type,
            item.section.orEmpty(),
            item.work_type.orEmpty(),
            item.title.orEmpty(),
            item.subtitle.orEmpty(),
            viciniEligibility,
            item.branding,
            if (item.hide_display_date) null else item.pub_date,
            item.author,
            item.image,
            item.share_url.orEmpty(),
            item.header,
            gallery
        )

    private fun mapImageHeader(item: DetailContent, topImageCopyright: String, viciniEligibility: Boolean) =
        ImageHeader(
            item.coid,
            item.meta,
            item.next_v2.makeSafe(),
            item.type,
            item.section.orEmpty(),
            item.work_type.orEmpty(),
            item.title.orEmpty(),
            item.subtitle.orEmpty(),
            viciniEligibility,
            item.branding,
            if (item.hide_display_date) null else item.pub_date,
            item.author,
            item.image,
            item.share_url.orEmpty(),
            item.header,
            topImageCopyright
        )

    /**
     * videoContent is either the article's top_media or the item itself, as chosen in mapHeader.
     */
    private fun mapVideoHeader(item: DetailContent, videoContent: DetailContent, viciniEligibility: Boolean) =
        VideoHeader(
            item.coid,
            item.meta,
            item.next_v2.makeSafe(),
            item.type,
            item.section.orEmpty(),
            item.work_type.orEmpty(),
            item.title.orEmpty(),
            item.subtitle.orEmpty(),
            viciniEligibility,
            item.branding,
            if (item.hide_display_date) null else item.pub_date,
            item.author,
            item.image,
            item.share_url.orEmpty(),
            item.header,
            videoContent
        )

    /**
     * Only the ad category is kept, and a null meta yields an empty string.
     */
    private fun mapNativoAd(item: FooterAd) = ArticleNativoAd(
        item.meta?.ad_cat.orEmpty()
    )

    /**
     * The whole AppConfig, which may be null, is passed along with the ad category and url from
     * meta.
     */
    private fun mapConnatixPlayer(item: ConnatixPlayer, appConfig: AppConfig?) = ArticleConnatixPlayer(
        item.meta?.ad_cat.orEmpty(),
        item.meta?.url.orEmpty(),
        appConfig
    )

    /**
     * crops keeps only the values of the crops map and discards the keys. The shop link is passed
     * unchanged here, unlike in listicle items.
     */
    private fun mapArticleImage(item: Image) = ArticleImage(
        crops = item.crops?.values.makeSafe(),
        altText = item.alt_text.orEmpty(),
        caption = item.caption.orEmpty(),
        copyright = item.copyright.orEmpty(),
        shopNowTitle = item.slide_image_link_title.orEmpty(),
        shopNowLink = item.slide_image_link.orEmpty()
    )

    /**
     * With listicle_item_number 3 and listicle_hide_number false, the label is "3"; when the
     * number is hidden the label is null. description prefers caption, even an empty one, then
     * dek, then an empty string. The shop link goes through getURLWithProtocol.
     */
    private fun mapListicleItem(item: Image) = ArticleListicleItem(
        listicleItemNumber = if (item.listicle_hide_number) null else "${item.listicle_item_number}",
        title = item.headline.orEmpty(),
        description = item.caption ?: item.dek.orEmpty(),
        crops = item.crops?.values.makeSafe(),
        source = item.copyright.orEmpty(),
        videoContent = null,
        shopNowTitle = item.slide_image_link_title.orEmpty(),
        shopNowLink = getURLWithProtocol(item.slide_image_link.orEmpty())
    )

    /**
     * Numbering and description follow the same rules as the Image overload. Here, though, crops
     * come from the content's own image and the item is kept as videoContent, while source and the
     * shop fields are left empty.
     */
    private fun mapListicleItem(item: DetailContent) = ArticleListicleItem(
        listicleItemNumber = if (item.listicle_hide_number) null else "${item.listicle_item_number}",
        title = item.headline.orEmpty(),
        description = item.caption ?: item.dek.orEmpty(),
        crops = item.image?.crops?.values.makeSafe(),
        source = "",
        videoContent = item,
        shopNowTitle = "",
        shopNowLink = ""
    )

    /**
     * Gallery slides use headline as the title and keep caption separately; the shop link is
     * passed unchanged.
     */
    private fun mapGalleryItem(item: Image) = ArticleGalleryItem(
        crops = item.crops?.values.makeSafe(),
        title = item.headline.orEmpty(),
        caption = item.caption.orEmpty(),
        shopNowTitle = item.slide_image_link_title.orEmpty(),
        shopNowLink = item.slide_image_link.orEmpty()
    )

    /**
     * Only a Gallery gets the GALLERY type. Video, LiveVideo and every other detail content get
     * VIDEO.
     */
    private fun mapEmbeddedMedia(item: DetailContent) = ArticleEmbeddedMedia(
        magnumContent = item,
        title = item.title.orEmpty(),
        image = item.image,
        type = when (item) {
            is Gallery -> ArticleEmbeddedMedia.EmbeddedMediaType.GALLERY
            is Video, is LiveVideo -> ArticleEmbeddedMedia.EmbeddedMediaType.VIDEO
            else -> ArticleEmbeddedMedia.EmbeddedMediaType.VIDEO
        }
    )

    /**
     * The ad keeps a reference to the header of the page it appears in.
     */
    private fun mapRectangularAd(parentHeader: ArticleHeader) = ArticleRectangularAd(
        parentHeader
    )

    /**
     * meta comes from the parent header, not from the related item. showPlayIcon is true only when
     * related_type equals ContentType.video.
     */
    private fun mapRelatedContent(item: Related, viciniEligibility: Boolean, meta: Meta?) = ArticleRelatedContent(
        coid = item.coid,
        title = item.title.orEmpty(),
        showPlayIcon = item.related_type == ContentType.video,
        imageStub = item.image,
        contentType = item.related_type,
        viciniEligibility = viciniEligibility,
        meta = meta
    )

    /**
     * A null text gives an empty paragraph rather than no paragraph.
     */
    private fun mapParagraph(item: Graf) = ArticleParagraph(
        text = item.text.orEmpty()
    )

    /**
     * HtmlContent is shown as a paragraph whose text is its title. Its url is passed through as
     * textHref.
     */
    private fun mapParagraph(item: HtmlContent) = ArticleParagraph(
        text = item.title.orEmpty(),
        textHref = item.url
    )

    /**
     * showTopMargin is false whenever the parent is null or not a Listicle.
     */
    private fun mapWebContent(item: WebviewContent) = ArticleWebContent(
        html = item.html.orEmpty(),
        showTopMargin = item.parent is Listicle
    )
}
