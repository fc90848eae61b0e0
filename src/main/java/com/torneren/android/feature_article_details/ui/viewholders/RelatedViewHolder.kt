/*
 * Binds one related-content row in an article detail list. setupView stores the item, then fills
 * in the image, the play-icon overlays and the title from it. A click listener set once in init
 * reads whichever item was bound last. For eligible items it sends an analytics tap event, and for
 * every item it opens the detail screen for that item's content type and coid. setupView must run
 * before any click, because currentItem is lateinit.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.databinding.ArticleDetailRelatedBinding
import com.torneren.android.feature_article_details.domain.model.ArticleRelatedContent

import java.util.Date
import java.util.Locale

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RelatedViewHolder(
    private val binding: ArticleDetailRelatedBinding,
    private val activity: HTVActivity
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    companion object {
        fun create(parent: ViewGroup, activity: HTVActivity): RelatedViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // The view is inflated without attaching it to the parent, because RecyclerView
            // attaches holder views itself.
            val binding = ArticleDetailRelatedBinding.inflate(layoutInflater, parent, false)
            return RelatedViewHolder(binding, activity)
        }
    }

    /**
     * This is reassigned on every bind as the holder is recycled. Reading it before the first
     * setupView throws UninitializedPropertyAccessException.
     */
    private lateinit var currentItem: ArticleRelatedContent

    /**
     * Both dependencies are resolved from Koin lazily, on first access.
     */
    private val navigator: INavigator by inject()
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager by inject()

    init {
        // The listener is registered once per holder, not once per bind. It reads currentItem at
        // click time, so it always acts on the row currently shown.
        binding.articleRelatedLayout.setOnClickListener {
            // Only items flagged viciniEligibility emit the tap event; navigation happens
            // regardless.
            if (currentItem.viciniEligibility) {
                sendUserTappedRelatedFirebaseEvent()
            }
            navigator.startBrowseDetailActivity(activity, currentItem.contentType, currentItem.coid, null)
        }
    }

    private fun sendUserTappedRelatedFirebaseEvent() {
        val relatedContentType = currentItem.contentType.toString()
        val relatedContentId = currentItem.coid.toString()
        val sourceName = "NearMe"
        val timeStamp = HtvDateUtils.getDateInFormat(Date(), "UTC", "yyyy-MM-dd'T'HH:mm:ss")
        val bundle = bundleOf(
            FirebaseAnalyticsDimension.EventCategory.name to sourceName,
            FirebaseAnalyticsDimension.EventAction.name to "click",
            FirebaseAnalyticsDimension.MediaType.name to relatedContentType.uppercase(Locale.US),
            FirebaseAnalyticsDimension.Coid.name to relatedContentId,
            FirebaseAnalyticsDimension.HitTimestamp.name to timeStamp
        )
        // Meta-derived entries are added after the fixed dimensions, so putAll would overwrite any
        // fixed key with the same name.
        currentItem.meta?.let {
            bundle.putAll(getBundleForViciniItem(it))
        }
        val event =
            FirebaseEvent.UserTappedNearMeRelatedEmbedInArticle(bundle)
        firebaseAnalyticsManager.sendEvent(event)
    }

    fun setupView(content: ArticleRelatedContent) {
        currentItem = content
        setupRelatedImage()
        checkArticleTypeToShowMoreDetails()
        setupRelatedTitle()
    }

    private fun setupRelatedImage() {
        val articleRelatedImage = binding.articleRelatedImage
        ImageUtils.setImage(articleRelatedImage, currentItem.imageStub)
    }

    private fun checkArticleTypeToShowMoreDetails() {
        val articleRelatedImageOverlayPlayBg = binding.articleRelatedImageOverlayPlayBg
        // The background and the button share one flag, so they are always shown or hidden
        // together.
        articleRelatedImageOverlayPlayBg.setVisible(currentItem.showPlayIcon)

        val articleRelatedImageOverlayPlayButton = binding.articleRelatedImageOverlayPlayButton
        articleRelatedImageOverlayPlayButton.setVisible(currentItem.showPlayIcon)
    }

    private fun setupRelatedTitle() {
        val articleRelatedTitle = binding.articleRelatedTitle
        articleRelatedTitle.text = currentItem.title
    }

    /**
     * The dimension map becomes a Bundle keyed by each enum constant's name, spread into bundleOf
     * as pairs.
     */
    private fun getBundleForViciniItem(meta: Meta): Bundle {
        return bundleOf(
            *createFirebaseCustomDimensionsForVicini(meta).map { it.key.name to it.value }
                .toTypedArray()
        )
    }

    private fun createFirebaseCustomDimensionsForVicini(meta: Meta): Map<FirebaseAnalyticsDimension, String> {
        // Navigation context entries fill the collection/section/subsection slots from the right
        val navContext = meta.nav_context
        // For example, a nav_context of ["news", "local"] gives primary "undefined", section
        // "news" and subsection "local". A null nav_context, or one whose size is 0 or more than
        // 3, leaves all three as "undefined".
        val (primaryCollection, sectionName, subsectionName) = when {
            navContext?.size == 3 -> Triple(
                navContext[0],
                navContext[1],
                navContext[2]
            )
            navContext?.size == 2 -> Triple(
                "undefined",
                navContext[0],
                navContext[1]
            )
            navContext?.size == 1 -> Triple(
                "undefined",
                "undefined",
                navContext[0]
            )
            else -> Triple(
                "undefined",
                "undefined",
                "undefined"
            )
        }
        // Entries whose value is null or empty are dropped. The "undefined" placeholders survive
        // this, but a missing sourceSite or publishDate is omitted. The encoded commas "%2C" in
        // all_collections are restored to ",". The final mapValues only narrows the type to
        // non-null String.
        return mapOf(
            FirebaseAnalyticsDimension.SourceSite to meta.sourceSite,
            FirebaseAnalyticsDimension.PublishDate to meta.publishDate,
            FirebaseAnalyticsDimension.PrimaryCollection to primaryCollection,
            FirebaseAnalyticsDimension.SectionName to sectionName,
            FirebaseAnalyticsDimension.SubsectionName to subsectionName,
            FirebaseAnalyticsDimension.AllCollections to meta.all_collections?.replace(
                "%2C",
                ","
            )
        ).filterNot { it.value.isNullOrEmpty() }.mapValues { it.value ?: ""
        }
    }
}
