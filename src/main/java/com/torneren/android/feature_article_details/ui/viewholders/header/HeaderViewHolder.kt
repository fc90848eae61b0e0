/*
 * Abstract view holder for article header rows in the detail list. setupView stores the item in
 * currentItem and returns the shared views to a hidden baseline. It then fills the title,
 * subtitle, date, author, branding, legal notice and map link, and schedules a delayed banner ad.
 * Subclasses call super.setupView first and then fill their own top area. currentItem is lateinit
 * and is read later by click listeners and coroutines, so nothing that reads it may run before the
 * first bind.
 */
package com.torneren.android.feature_article_details.ui.viewholders.header

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.BOTTOM_BANNER
import com.torneren.android.app.ads_analytics.getPgTypeForContentType
import com.torneren.android.app.ads_analytics.setupAd
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.displayBranding
import com.torneren.android.app.utils.setStringWithHrefs
import com.torneren.android.app.utils.content.getBestCrop
import com.torneren.android.app.utils.display.getDisplayDimensions
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.R
import com.torneren.android.feature_article_details.databinding.ArticleDetailHeaderBinding
import com.torneren.android.feature_article_details.domain.model.ArticleHeader
import com.torneren.android.feature_article_details.ui.ArticleAdapter
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import torneren.android.feature_common.R as CommonR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val CREDIT_CARD_COLLECTION = "credit-card"
private const val ECOMMERCE_COLLECTION = "ecommerce"
/**
 * A row that scrolls out of view within these 250 ms never requests an ad.
 */
private const val FAST_SCROLLING_AD_CHECK_DELAY_MS = 250L

abstract class HeaderViewHolder<T : ArticleHeader>(val binding: ArticleDetailHeaderBinding,
                                            protected val articleAdapter: ArticleAdapter,
                                            protected val activity: ArticleDetailActivity) : RecyclerView.ViewHolder(binding.root),
                                                                                             KoinComponent {

    protected val navigator: INavigator by inject()

    /**
     * The US locale keeps the AM/PM marker and month names in English whatever the device language
     * is. Each holder owns its own formatter instance.
     */
    private val dateFormatter: SimpleDateFormat = SimpleDateFormat("h:mm a z MMM dd, yyyy",
                                                                   Locale.US)

    /**
     * Only setupView assigns this. Reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentItem: T
        protected set


    private val firebaseAnalyticsManager: FirebaseAnalyticsManager by inject()

    init {
        // This listener is attached once per holder, but it reads currentItem at tap time, so it
        // always uses the item bound at that moment.
        binding.viciniEligibilityView.root.setOnClickListener {
            sendUserTappedNearMeMapFirebaseEvent()
            navigator.startUtilityMapActivity(activity,
                                              currentItem.coid)
        }
    }

    /**
     * This is recomputed from the activity on every access, not cached.
     */
    protected val screenWidthPx: Int
        get() = activity.getDisplayDimensions().width

    /**
     * Builds the NearMe interaction event with the upper-cased media type, the coid and a UTC
     * timestamp. When the item has meta, the derived dimensions are merged into the same bundle,
     * and putAll overwrites any key the two share.
     */
    private fun sendUserTappedNearMeMapFirebaseEvent() {
        val assetType = currentItem.type.toString()
        val assetId = currentItem.coid.toString()
        val timestamp = HtvDateUtils.getDateInFormat(Date(),
                                                     "UTC",
                                                     "yyyy-MM-dd'T'HH:mm:ss")
        val event = FirebaseEvent.UserTappedNearMeMapInArticle(bundleOf(FirebaseAnalyticsDimension.EventCategory.name to "NearMe",
                                                                        FirebaseAnalyticsDimension.EventAction.name to "interaction",
                                                                        FirebaseAnalyticsDimension.MediaType.name to assetType.uppercase(Locale.US),
                                                                        FirebaseAnalyticsDimension.Coid.name to assetId,
                                                                        FirebaseAnalyticsDimension.HitTimestamp.name to timestamp)
                                                                       .apply {
                                                                           currentItem.meta?.let { putAll(getBundleForViciniItem(it)) }
                                                                       })
        firebaseAnalyticsManager.sendEvent(event)
    }

    private fun getBundleForViciniItem(meta: Meta): Bundle {
        // Turns the dimension map into a Bundle keyed by each enum constant's name.
        return createFirebaseCustomDimensionsForVicini(meta).map { it.key.name to it.value }.toTypedArray().let { bundleOf(*it) }
    }

    private fun createFirebaseCustomDimensionsForVicini(meta: Meta): Map<FirebaseAnalyticsDimension, String> {

        // Split nav_context into its component segments
        val (primaryCollection, sectionName, subsectionName) = meta.nav_context.orEmpty()
            .let { segments ->
                when (segments.size) {
                    3 -> Triple(
                        segments[0],
                        segments[1],
                        segments[2]
                    )

                    // Missing segments are filled from the left. For example, ["local", "traffic"]
                    // gives primary "undefined", section "local" and subsection "traffic". A null
                    // list, an empty list or one with four or more segments gives "undefined" for
                    // all three.
                    2 -> Triple(
                        "undefined",
                        segments[0],
                        segments[1]
                    )

                    1 -> Triple(
                        "undefined",
                        "undefined",
                        segments[0]
                    )

                    else -> Triple(
                        "undefined",
                        "undefined",
                        "undefined"
                    )
                }
            }

        val map = mapOf<FirebaseAnalyticsDimension, String?>(
            FirebaseAnalyticsDimension.SourceSite to meta.sourceSite,
            FirebaseAnalyticsDimension.PublishDate to meta.publishDate,
            FirebaseAnalyticsDimension.PrimaryCollection to primaryCollection,
            FirebaseAnalyticsDimension.SectionName to sectionName,
            FirebaseAnalyticsDimension.SubsectionName to subsectionName,
            // The collection string may be url encoded so let's fix that up
            FirebaseAnalyticsDimension.AllCollections to meta.all_collections?.replace("%2C", ","),
        )

        // Remove null or empty string entries from the map
        val filteredMap = map.filterValues { !it.isNullOrEmpty() }.mapValues { it.value.orEmpty() }

        // The "undefined" placeholders are not empty, so the filter keeps them. Only the meta
        // fields that are null or empty are dropped.
        return filteredMap

    }


    private fun ArticleDetailHeaderBinding.reset() {
        listOf(
            detailHeaderTopHeader.imageCopyrightTv,
            articleTitleTv,
            articleSubtitleTv,
            articleAuthorImg,
            detailBrandingImg,
            detailBrandingTv,
            htvMapView,
            detailHeaderTopHeader.headerOverlayContainer,
            articleLegalHeader,
            legalHeaderTopDivider,
            legalHeaderBottomDivider
            ).forEach { it.visibility = View.GONE }
        topImageContainer.visibility = View.VISIBLE
        topImageContainer.setOnClickListener(null)
        articleTitleTv.setTextColor(Color.BLACK)
    }

    /**
     * currentItem is assigned first because every setter below reads it. reset runs before the
     * setters so that they can show views again.
     */
    open fun setupView(content: T) {
        currentItem = content
        binding.reset()
        setupNextStoryLabel()
        setMobileAdhesionAdIfNotFastScrolling()
        setWorkTypeLabel()
        setArticleTitle()
        setSubtitle()
        setPublicationDate()
        setUtilityMapLinkVisibility()
        setAuthor()
        setBranding()
        setLegalHeader()
    }

    /**
     * The legal text is always set, but it and its two dividers are shown only for the ecommerce
     * or credit-card collection. Null meta hides them.
     */
    private fun setLegalHeader() {
        val showHeader = currentItem.meta?.collection == ECOMMERCE_COLLECTION ||
                currentItem.meta?.collection == CREDIT_CARD_COLLECTION
        binding.articleLegalHeader.setStringWithHrefs(activity, currentItem.header)
        binding.articleLegalHeader.setVisible(showHeader)
        binding.legalHeaderTopDivider.setVisible(showHeader)
        binding.legalHeaderBottomDivider.setVisible(showHeader)
    }

    /**
     * If there is no branding text, an empty string is put into the description template.
     */
    private fun setBranding() {
        displayBranding(currentItem.branding, binding.detailBrandingTv, binding.detailBrandingImg)
        binding.detailBrandingImg.contentDescription =
            binding.detailBrandingImg.resources.getString(CommonR.string.story_branding_desc, currentItem.branding?.text ?: "")
    }

    private fun setupNextStoryLabel() {
        // The first row (position 0) never shows the label. NO_POSITION (-1) also hides it.
        binding.nextStoryLabel.setVisible(bindingAdapterPosition > 0)
    }

    private fun setWorkTypeLabel() {
        binding.articleWorkTypeTv.text = currentItem.workType
        binding.articleWorkTypeTv.setVisible(!currentItem.workType.isNullOrBlank())
    }

    private fun setArticleTitle() {
        binding.articleTitleTv.text = currentItem.articleTitle
        binding.articleTitleTv.setVisible(!currentItem.articleTitle.isNullOrBlank())
    }

    private fun setSubtitle() {
        binding.articleSubtitleTv.text = currentItem.subtitle
        binding.articleSubtitleTv.setVisible(!currentItem.subtitle.isNullOrBlank())
    }

    /**
     * If there is no publication date, the date view is hidden.
     */
    private fun setPublicationDate() {
        if (currentItem.publicationDate != null) {
            binding.articleDateTv.text = binding.root.context.getString(R.string.article_updated_date,
                    dateFormatter.format(currentItem.publicationDate!!))
            binding.articleDateTv.visibility = View.VISIBLE
        } else {
            binding.articleDateTv.visibility = View.GONE
        }
    }

    /**
     * The position is read again after the delay, because the holder may have been rebound or
     * moved in the meantime. The ad is set up on the main dispatcher only if the adapter reports
     * that position as visible. The coroutine runs in the activity's onStopScope.
     */
    private fun setMobileAdhesionAdIfNotFastScrolling() {
        activity.onStopScope.launch {
            delay(FAST_SCROLLING_AD_CHECK_DELAY_MS) // allow scrolling through RecyclerView quickly without loading ads for rows that are no longer visible
            val position = bindingAdapterPosition
            if (articleAdapter.positionIsVisible(position)) {
                withContext(Dispatchers.Main) {
                    setMobileAdhesionAd(activity, currentItem, position)
                }
            }
        }
    }

    /**
     * Position 0 sends pos "1", and any other position sends "2". The first AdManagerAdView
     * already in the container is passed on for reuse, and the position is the cache key. The page
     * type falls back to "article" when the content type has no mapping.
     */
    internal fun setMobileAdhesionAd(activity: HTVActivity, header: T, position: Int) {
        val positionString = if (position == 0) "1" else "2"
        val children: Sequence<AdManagerAdView> = binding.articleHeaderAdContainer.children.filterIsInstance<AdManagerAdView>()
        val bannerPlusAdView: AdManagerAdView? = children.firstOrNull()

        val pgType = getPgTypeForContentType(header.type) ?: "article"
        // INVISIBLE keeps the container's layout space while the ad loads. The callback then shows
        // the container and its label together on success, or hides both on failure.
        binding.articleHeaderAdContainer.visibility = View.INVISIBLE

        setupAd(activity,
                cacheKey = position,
                recycledAdView = bannerPlusAdView,
                adContainer = binding.articleHeaderAdContainer,
                adSizes = BOTTOM_BANNER,
                pos = positionString,
                pgType = pgType,
                meta = header.meta) { success ->
            binding.articleHeaderAdContainer.setVisible(success)
            binding.articleHeaderAdLabel.setVisible(success)
        }
    }

    private fun setUtilityMapLinkVisibility() {
        binding.viciniEligibilityView.root.setVisible(currentItem.showViciniEligibility)
    }

    /**
     * The image and the name share one listener, which opens the author details only when an
     * author exists. A missing author leaves the name and title empty. A blank name is hidden and
     * gets no click listener. A blank title uses INVISIBLE, so its space stays reserved.
     */
    private fun setAuthor() {

        val context = binding.root.context
        val author = currentItem.author
        val imageClicker = View.OnClickListener {
            if (author != null) {
                navigator.startAuthorDetailActivity(context, author)
            }
        }

        val authorImageSize = context.resources.getDimensionPixelSize(CommonR.dimen.author_image_dimension)
        setImageAndAdjustVisibility(context, binding.articleAuthorImg, author?.img, authorImageSize).also {
            binding.articleAuthorImg.setOnClickListener(imageClicker)
        }

        val name = author?.name ?: ""
        binding.articleAuthorNameTv.text = name
        binding.articleAuthorNameTv.setVisible(!name.isBlank())
        val nameClicker = if (name.isNotBlank()) imageClicker else null
        binding.articleAuthorNameTv.setOnClickListener(nameClicker)

        val title = author?.title ?: ""
        binding.articleAuthorTitleTv.text = title
        binding.articleAuthorTitleTv.visibility = if (title.isNotBlank()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Picks the best crop for the given width and shows the view only when a crop exists. The
     * content description uses the image's alt text, or the default description when the alt text
     * is null or blank. It returns whether the image is shown, and subclasses use that result to
     * decide whether to add overlays.
     */
    protected fun setImageAndAdjustVisibility(context: Context,
                                              imageView: SimpleDraweeView,
                                              image: Image?,
                                              width: Int): Boolean {
        val crop = getBestCrop(image, width)
        ImageUtils.setImage(imageView, crop, true)
        val hasCrop = crop != null
        imageView.setVisible(hasCrop)
        val altText = image?.alt_text.takeIf { it.isNullOrBlank().not() } ?: context.getString(CommonR.string.default_image_desc)
        imageView.contentDescription = altText
        return hasCrop
    }

    /**
     * This is a hook for when the row is recycled. The base class does nothing here, and the map
     * header overrides it to release its map.
     */
    open fun onViewRecycled() {}

}
