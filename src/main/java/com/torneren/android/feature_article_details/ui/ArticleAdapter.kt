/*
 * Shows an article as one flat RecyclerView list of content items and also serves as the native ad
 * SDK's section adapter (NtvSectionAdapter). Items arrive through addAll, which appends them,
 * notifies the inserted range and passes the new batch to nativoHelper. getItemViewType maps each
 * item class to an ArticleViewType, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder binds only when item and holder classes agree, then reports to
 * onItemDisplayedAction. Web content views are kept in webviewHolderCache by position and handed
 * back through a ViewCacheExtension, while the recycled pool holds none of them. The recyclerView
 * field is set only between attach and detach, so visibility checks and ad placement see null
 * outside that window.
 */
package com.torneren.android.feature_article_details.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.utils.ViewCache
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.setVisible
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
import com.torneren.android.feature_article_details.domain.model.GalleryHeader
import com.torneren.android.feature_article_details.domain.model.ImageHeader
import com.torneren.android.feature_article_details.domain.model.MapHeader
import com.torneren.android.feature_article_details.domain.model.VideoHeader
import com.torneren.android.feature_article_details.ui.nativo.NativoInfiniteScrollHelper
import com.torneren.android.feature_article_details.ui.viewholders.ArticleMrecAdViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.CommerceViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.ConnatixViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.DetailWebViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.EmbeddedGalleryListItemViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.EmbeddedImageViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.EmbeddedMediaViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.GrafViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.ListicleViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.ProductGalleryViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.RelatedViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.header.GalleryHeaderViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.header.HeaderViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.header.ImageHeaderViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.header.MapHeaderViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.header.VideoHeaderViewHolder
import com.torneren.android.app.utils.INavigator
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.NtvSectionAdapter
import net.sydalor.sdk.injectable.NtvInjectable
import net.sydalor.sdk.injectable.NtvInjectableType
import net.sydalor.sdk.utils.NativoViewHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * onItemDisplayedAction is optional and runs after every bind that succeeds, with the adapter
 * position and the bound holder; adCache goes only to MREC holders and webviewHolderCache only to
 * web content views.
 */
class ArticleAdapter(
    private val activity: ArticleDetailActivity,
    private val nativoHelper: NativoInfiniteScrollHelper,
    private val adCache: ViewCache<Int>,
    private val webviewHolderCache: ViewCache<Int>,
    private val onItemDisplayedAction: ((position: Int, viewHolder: RecyclerView.ViewHolder) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), NtvSectionAdapter,
    KoinComponent {

    /**
     * Non-null only while attached, set in onAttachedToRecyclerView and cleared in
     * onDetachedFromRecyclerView.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.apply {
            // A limit of zero keeps web view holders out of the shared pool, so the cache
            // extension below is the only way one is reused, and always at the position it was
            // stored for.
            recycledViewPool.setMaxRecycledViews(ArticleViewType.Webview.value, 0)
            setViewCacheExtension(object : RecyclerView.ViewCacheExtension() {
                override fun getViewForPositionAndType(
                    recycler: RecyclerView.Recycler,
                    position: Int,
                    type: Int
                ): View? {
                    // RecyclerView asks this extension before falling back to its recycled pool; a
                    // position with no stored view yields null, and a new holder is then created.
                    if (type == ArticleViewType.Webview.value) {
                        // Web views are reused from the cache instead of being recreated
                        return webviewHolderCache.get(position)
                    }
                    // Other view types get null here and go through the normal pool and
                    // onCreateViewHolder path.
                    return null
                }
            })
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * Items are only appended in this adapter, so an index stays tied to the same item, which the
     * position-keyed web view cache and the ad callbacks depend on.
     */
    private val list = mutableListOf<ArticleContent>()

    /**
     * getOrNull gives null instead of throwing for an out-of-range position; getArticleViewType
     * then maps that null to Embed.
     */
    fun getItem(position: Int) = list.getOrNull(position)

    /**
     * True only if a LinearLayoutManager is in use, the list is attached to a window and the
     * position is inside the list. With first visible 3 and last visible 7, position 5 gives true
     * and 8 gives false.
     */
    fun positionIsVisible(position: Int): Boolean {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        return if (layoutManager != null && recyclerView?.isAttachedToWindow == true && position >= 0 && position < list.size) {
            try {
                val firstVisiblePosition =
                    layoutManager.findFirstVisibleItemPosition()
                val lastVisiblePosition =
                    layoutManager.findLastVisibleItemPosition()
                // When nothing is visible, both finders return -1, and the range -1..-1 cannot
                // hold a position that already passed the >= 0 check.
                position in (firstVisiblePosition..lastVisiblePosition)
            } catch (ex: Exception) { // Mysterious crash
                // The tag applies only to the next Timber call; after logging, the method reports
                // the position as not visible.
                Timber.tag(LOG_TAG)
                Timber.e(ex, "Mysterious crash")
                false
            }
        } else false
    }

    /**
     * Walks backward from index, including index itself, to 0 and returns the nearest header. With
     * headers at 0 and 4, index 6 returns the one at 4. A negative index gives an empty range and
     * null, and indices past the end read null and are skipped.
     */
    fun getFirstHeaderBeforeIndex(index: Int): ArticleHeader? {
        (index downTo 0).forEach { index ->
            getItem(index).let {
                // A null item fails the is check, so gaps simply continue the walk.
                if (it is ArticleHeader)
                    return it
            }
        }
        return null
    }

    override fun getItemViewType(position: Int): Int {
        return getArticleViewType(getItem(position)).value
    }

    /**
     * Branches are tested in order, so an item matching several types gets the first match; null
     * and any unlisted content fall back to Embed.
     */
    private fun getArticleViewType(articleContent: ArticleContent?): ArticleViewType =
        when (articleContent) {
            is MapHeader -> ArticleViewType.MapHeader
            is VideoHeader -> ArticleViewType.VideoHeader
            is ImageHeader -> ArticleViewType.ImageHeader
            is GalleryHeader -> ArticleViewType.GalleryHeader
            is ArticleWebContent -> ArticleViewType.Webview
            is ArticleParagraph -> ArticleViewType.Graf
            is ArticleRectangularAd -> ArticleViewType.Mrec
            is ArticleNativoAd -> ArticleViewType.NativoAd
            is ArticleConnatixPlayer -> ArticleViewType.ConnatixPlayer
            is ArticleImage -> ArticleViewType.Image
            is ArticleListicleItem -> ArticleViewType.ListicleItem
            is ArticleGalleryItem -> ArticleViewType.GalleryListEmbed
            is ArticleRelatedContent -> ArticleViewType.Related
            is ArticleEmbeddedMedia -> ArticleViewType.Embed
            is ArticleCommerce -> ArticleViewType.Commerce
            is ArticleProductGallery -> ArticleViewType.ProductGallery
            else -> ArticleViewType.Embed
        }

    override fun getItemCount() = list.size

    /**
     * The when has no else branch, so every ArticleViewType value needs a holder here. Header
     * holders also receive the adapter, and commerce holders get onCommerceItemClicked as their
     * click handler.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ArticleViewType.getFromValue(viewType)) {
            is ArticleViewType.MapHeader -> MapHeaderViewHolder.create(parent, this, activity)
            is ArticleViewType.ImageHeader -> ImageHeaderViewHolder.create(parent, this, activity)
            is ArticleViewType.GalleryHeader -> GalleryHeaderViewHolder.create(parent, this, activity)
            is ArticleViewType.VideoHeader -> VideoHeaderViewHolder.create(parent, this, activity)
            is ArticleViewType.Graf -> GrafViewHolder.create(parent, activity)
            is ArticleViewType.Webview -> DetailWebViewHolder.create(parent)
            is ArticleViewType.Embed -> EmbeddedMediaViewHolder.create(parent, activity)
            is ArticleViewType.GalleryListEmbed -> EmbeddedGalleryListItemViewHolder.create(parent, activity)
            is ArticleViewType.Image -> EmbeddedImageViewHolder.create(parent, activity)
            is ArticleViewType.ProductGallery -> ProductGalleryViewHolder.create(parent, activity)
            is ArticleViewType.Mrec -> ArticleMrecAdViewHolder.create(parent, activity, adCache)
            is ArticleViewType.NativoAd -> NativoViewHolder(parent.context)
            is ArticleViewType.ConnatixPlayer -> ConnatixViewHolder.create(parent, activity)
            is ArticleViewType.ListicleItem -> ListicleViewHolder.create(parent, activity)
            is ArticleViewType.Related -> RelatedViewHolder.create(parent, activity)
            is ArticleViewType.Commerce -> CommerceViewHolder.create(parent, this::onCommerceItemClicked)
        }
    }

    /**
     * Resolved by Koin on first access, which happens on a commerce click or a click-out URL.
     */
    private val navigator: INavigator by inject()

    private fun onCommerceItemClicked(item:ArticleCommerce.Item) {
        navigator.launchBrowser(activity, item.linkUrl)
    }

    /**
     * Indexes the list directly, so an out-of-range position throws. A branch runs only when both
     * the item class and the holder class match.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemBase = list[position]
        when {
            itemBase is MapHeader && holder is MapHeaderViewHolder -> holder.setupView(itemBase)
            itemBase is GalleryHeader && holder is GalleryHeaderViewHolder -> holder.setupView(
                itemBase
            )
            itemBase is ImageHeader && holder is ImageHeaderViewHolder -> holder.setupView(itemBase)
            itemBase is VideoHeader && holder is VideoHeaderViewHolder -> holder.setupView(itemBase)
            itemBase is ArticleParagraph && holder is GrafViewHolder -> holder.setupView(itemBase)
            itemBase is ArticleRelatedContent && holder is RelatedViewHolder -> holder.setupView(
                itemBase
            )
            // The MREC holder also receives the position, and adCache was handed to it at
            // creation.
            itemBase is ArticleRectangularAd && holder is ArticleMrecAdViewHolder -> holder.setup(
                position,
                itemBase
            )
            itemBase is ArticleEmbeddedMedia && holder is EmbeddedMediaViewHolder -> holder.setup(
                itemBase
            )
            itemBase is ArticleImage && holder is EmbeddedImageViewHolder -> holder.setupView(
                itemBase
            )
            itemBase is ArticleListicleItem && holder is ListicleViewHolder -> holder.setupView(
                itemBase
            )
            itemBase is ArticleProductGallery && holder is ProductGalleryViewHolder -> holder.setupView(
                itemBase
            )
            itemBase is ArticleConnatixPlayer && holder is ConnatixViewHolder -> holder.setupView(
                itemBase
            )
            // isFirst is true only when a previous item exists and is not a gallery item. For
            // [Paragraph, Gallery, Gallery], position 1 is first and 2 is not, while a gallery
            // item at position 0 gets false.
            itemBase is ArticleGalleryItem && holder is EmbeddedGalleryListItemViewHolder -> {
                holder.setup(
                    itemBase,
                    isFirst = position > 0 && getItem(position - 1) !is ArticleGalleryItem
                )
            }
            itemBase is ArticleNativoAd && holder is NativoViewHolder -> {
                // recyclerView is passed as it stands and may be null if the adapter is detached.
                nativoHelper.setFooterAd(holder.itemView, recyclerView, itemBase, position)
            }
            itemBase is ArticleWebContent && holder is DetailWebViewHolder -> {
                holder.setupView(itemBase)
                // Stores the bound view under its position so the cache extension returns this
                // same view the next time that position is laid out.
                webviewHolderCache.set(position, holder.itemView)
            }
            itemBase is ArticleCommerce && holder is CommerceViewHolder -> {
                holder.setupView(itemBase)
            }
            else -> {
                // An item paired with a holder of another class ends here, is logged and throws,
                // and onItemDisplayedAction is not called.
                Timber.tag(LOG_TAG)
                Timber.d("uh oh...")
                throw IllegalArgumentException("Unknown Viewholder type: $holder")
            }
        }
        // Reached only after a matching branch has bound the holder.
        onItemDisplayedAction?.invoke(position, holder)
    }

    /**
     * Appends at the end: with 10 items and a batch of 3, the inserted range is 10 to 12. The
     * helper is called after the notify, with only the new batch. An empty batch notifies zero
     * items but still calls the helper.
     */
    fun addAll(collection: Collection<ArticleContent>) {
        val positionStart = this.list.size
        val itemCount = collection.size
        this.list.addAll(collection)
        notifyItemRangeInserted(positionStart, itemCount)
        nativoHelper.initAllSections(collection, this)
    }

    /**
     * Web view holders resume as they enter the window and pause in onViewDetachedFromWindow, so
     * only on-screen web content stays active.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is DetailWebViewHolder) holder.resume()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is DetailWebViewHolder) holder.pause()
    }

    /**
     * Only header holders get a recycle hook; other holder types are left as they are.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is HeaderViewHolder<*>) {
            holder.onViewRecycled()
        }
    }

    /**
     * Rebinds every ad and web content position through onBindViewHolder, which reruns their setup
     * and refreshes the web view cache entries.
     */
    fun onActivityStart() {
        list.forEachIndexed { index, item ->
            if (item is ArticleRectangularAd || item is ArticleWebContent) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Starts the SDK's landing page intent from the activity; the section and container are not
     * used.
     */
    override fun needsDisplayLandingPage(
        landingPageIntent: Intent,
        inSection: String,
        container: ViewGroup
    ) {
        activity.startActivity(landingPageIntent)
    }

    /**
     * The SDK's click-out URL opens through the same navigator browser call that commerce items
     * use.
     */
    override fun needsDisplayClickOutURL(url: String, inSection: String, container: ViewGroup) {
        Timber.tag(LOG_TAG)
        Timber.d("nativo needsDisplayClickOutURL sectionUrl:$url")
        navigator.launchBrowser(activity, url)
    }

    /**
     * location is treated as an adapter position; notifying it rebinds that row so the holder
     * picks up the assigned ad.
     */
    override fun didAssignAdToLocation(
        location: Int,
        adData: NtvAdData,
        inSection: String,
        container: ViewGroup
    ) {
        Timber.tag(LOG_TAG)
        Timber.d("nativo didAssignAdToLocation. inSection: $inSection; adData: $adData")
        notifyItemChanged(location)
    }

    /**
     * Only logged; placing ads into views goes through nativoHelper.setFooterAd during binding.
     */
    override fun didPlaceAdInView(
        view: View,
        adData: NtvAdData,
        injectable: NtvInjectable,
        atLocation: Int,
        inSection: String,
        container: ViewGroup
    ) {
        Timber.tag(LOG_TAG)
        Timber.d("nativo didPlaceAdInView adData:$adData")
    }

    override fun didReceiveAd(didGetFill: Boolean, inSection: String) {
        Timber.tag(LOG_TAG)
        Timber.d("nativo didReceiveAd. didGetFill: $didGetFill; inSection: $inSection")
    }

    /**
     * Null means this adapter registers no custom injectable class for any template type.
     */
    override fun <T : NtvInjectable?> registerInjectableClassForTemplateType(
        injectableType: NtvInjectableType,
        atLocation: Int?,
        inSection: String?
    ): Class<T>? {
        return null
    }

    /**
     * Hides the failed ad view only when the SDK gives a location; a null view makes the call a
     * no-op.
     */
    override fun didFailAd(
        inSection: String,
        atLocation: Int?,
        inView: View?,
        container: ViewGroup?,
        error: Throwable?
    ) {
        Timber.tag(LOG_TAG)
        Timber.d("nativo onFail inSection:$inSection")
        atLocation?.let {
            inView?.setVisible(false)
        }
    }
}
