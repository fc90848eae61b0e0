/*
 * setup stores the bound item and then fills each part, showing or hiding it. The divider and
 * spacer follow isFirst, the image follows the crop picked for the display width, and the title,
 * HTML caption and shop button follow whether their text is present. The one click listener is set
 * in init and reads the stored item, so it always acts on the latest bind.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.getURLWithProtocol
import com.torneren.android.app.utils.content.getBestCrop
import com.torneren.android.app.utils.display.getDisplayDimensions
import com.torneren.android.app.utils.kotlinextensions.HtmlListTagHandler
import com.torneren.android.app.utils.kotlinextensions.replaceBrokenHtmlListTags
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.databinding.EmbeddedGalleryListItemBinding
import com.torneren.android.feature_article_details.domain.model.ArticleGalleryItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * One image of a gallery shown as a list inside an article: image, title, caption and an optional
 * shop button. The first item of a run of gallery items gets the top divider and spacer.
 */
class EmbeddedGalleryListItemViewHolder(
    private val binding: EmbeddedGalleryListItemBinding,
    private val activity: Activity
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    companion object {
        fun create(parent: ViewGroup, activity: Activity): EmbeddedGalleryListItemViewHolder {
            val binding = EmbeddedGalleryListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EmbeddedGalleryListItemViewHolder(binding, activity)
        }
    }

    /**
     * Resolved through Koin on first use, by way of KoinComponent.
     */
    private val navigator: INavigator by inject()

    /**
     * Must be set by setup before the shop button can be clicked.
     */
    private lateinit var currentItem: ArticleGalleryItem

    init {
        binding.embeddedGalleryItemBt.setOnClickListener {
            // An empty result from getURLWithProtocol means there is no link, and the click does
            // nothing.
            val link = getURLWithProtocol(currentItem.shopNowLink)
            if (link.isNotEmpty()) {
                navigator.launchBrowser(itemView.context, link)
            }
        }
    }

    fun setup(item: ArticleGalleryItem, isFirst: Boolean) {
        currentItem = item

        binding.embeddedGalleryItemTopDivider.setVisible(isFirst)
        binding.embeddedGalleryItemTopSpacer.setVisible(isFirst)

        // A null crop leaves the image view hidden.
        val crop = getBestCrop(item.crops, activity.getDisplayDimensions().width)
        ImageUtils.setImage(binding.embeddedGalleryItemIV, crop)
        binding.embeddedGalleryItemIV.setVisible(crop != null)
        // The description prefers a non-blank alt_text and falls back to the title.
        binding.embeddedGalleryItemIV.contentDescription = crop?.alt_text?.takeIf { it.isNotBlank() } ?: item.title

        binding.embeddedGalleryItemTitleTV.text = item.title
        // A blank title hides the view, though its text is still set.
        binding.embeddedGalleryItemTitleTV.setVisible(item.title.isNotBlank())

        // Newlines become br tags so they survive parsing, and list tags are renamed for
        // HtmlListTagHandler; a new handler per bind keeps list counters from carrying over
        // between captions.
        binding.embeddedGalleryItemCaptionTV.text = Html.fromHtml(
            item.caption.replace("\n", "<br />").replaceBrokenHtmlListTags(),
            Html.FROM_HTML_MODE_LEGACY,
            null,
            HtmlListTagHandler()
        )
        // Visibility is judged from the raw caption string, not the rendered text.
        binding.embeddedGalleryItemCaptionTV.setVisible(item.caption.isNotBlank())

        binding.embeddedGalleryItemBt.text = item.shopNowTitle
        // Shown only with both a usable link and a non-empty title; the link check is the same one
        // the click listener makes.
        binding.embeddedGalleryItemBt.setVisible(
            getURLWithProtocol(item.shopNowLink).isNotEmpty() && item.shopNowTitle.isNotEmpty()
        )
    }
}
