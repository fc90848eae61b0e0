package com.torneren.android.feature_article_details.ui.viewholders

import android.app.Activity
import android.text.Html
import android.view.Gravity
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
import com.torneren.android.feature_article_details.databinding.EmbeddedImageBinding
import com.torneren.android.feature_article_details.domain.model.ArticleImage
import torneren.android.feature_common.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Top margin in dp for the shop button; it is multiplied by display density, so at density 2.0 it
 * becomes 20 px.
 */
private const val MARGIN_TOP_VALUE = 10

/**
 * Used directly as pixels when no display density can be read.
 */
private const val MARGIN_TOP_FALLBACK_VALUE = 25

class EmbeddedImageViewHolder(
    private val binding: EmbeddedImageBinding,
    private val activity: Activity
): RecyclerView.ViewHolder(binding.root), KoinComponent {

    companion object {
        fun create(parent: ViewGroup, activity: Activity): EmbeddedImageViewHolder {
            val binding = EmbeddedImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EmbeddedImageViewHolder(binding, activity)
        }
    }

    init {
        this.setupClickListeners()
    }

    private val navigator: INavigator by inject()

    private lateinit var currentItem: ArticleImage

    /**
     * Stores the item first, because every setter below and the click handler read currentItem.
     */
    fun setupView(embeddedImage: ArticleImage) {
        currentItem = embeddedImage

        setImage()
        setCaption()
        setShopButton()
        setCopyright()
    }

    private fun setupClickListeners() {
        binding.embeddedImgFL.setOnClickListener { this.onItemClicked() }
        binding.embeddedImgButton.setOnClickListener { this.onItemClicked() }
    }

    /**
     * Launches the browser only when the normalized link is non-empty, so taps with no shop link
     * do nothing.
     */
    private fun onItemClicked() {
        getURLWithProtocol(currentItem.shopNowLink).let { link ->
            if (link.isNotEmpty()) {
                navigator.launchBrowser(itemView.context, link)
            }
        }
    }

    private fun setImage() {
        // The frame accepts taps only when the raw shop link is non-empty; the button's listener
        // is set regardless, but the button is hidden without a link.
        binding.embeddedImgFL.isClickable = currentItem.shopNowLink.isNotEmpty()
        val bestCrop = getBestCrop(currentItem.crops, screenWidthPx)

        ImageUtils.setImage(binding.embeddedImg, bestCrop, true)

        // Hides the image view when no suitable crop exists for this width.
        binding.embeddedImg.setVisible(bestCrop != null)

        // Blank or whitespace-only alt text falls back to a generic description for accessibility.
        binding.embeddedImgFL.contentDescription = if (currentItem.altText.isBlank()) {
            itemView.context.getString(R.string.default_image_desc)
        } else {
            currentItem.altText
        }
    }

    private fun setCaption() {
        if (currentItem.caption.isEmpty()) {
            binding.embeddedImageCaptionTv.setVisible(false)
        } else {
            binding.embeddedImageCaptionTv.setVisible(true)
            // Captions containing heading tags are centered; otherwise the shop button gets extra
            // top spacing instead.
            if (ImageUtils.doesCaptionHaveHTags(currentItem.caption)) {
                binding.embeddedImageCaptionTv.gravity = Gravity.CENTER
            } else {
                val scale: Float? = itemView.context.resources?.displayMetrics?.density
                val marginTopPx =
                        scale?.let { (MARGIN_TOP_VALUE * it).toInt() } ?: MARGIN_TOP_FALLBACK_VALUE

                (binding.embeddedImgButton.layoutParams as ViewGroup.MarginLayoutParams)
                        .topMargin = marginTopPx
            }

            // Newlines become <br /> because Html.fromHtml collapses plain line breaks, and list
            // tags are repaired and rendered by the custom tag handler.
            binding.embeddedImageCaptionTv.text =
                Html.fromHtml(
                    (currentItem.caption ?: "").replace("\n", "<br />").replaceBrokenHtmlListTags(),
                    Html.FROM_HTML_MODE_LEGACY,
                    null,
                    HtmlListTagHandler()
                )
        }

    }

    private fun setCopyright() {
        val copyrightText = currentItem.copyright
        binding.embeddedImgCopyrightTv.text = copyrightText
        binding.embeddedImgCopyrightTv.setVisible(copyrightText.isNotEmpty())
    }

    private fun setShopButton() {
        // The button shows only when both the normalized link and the title are non-empty; the
        // title text is set even when hidden.
        getURLWithProtocol(currentItem.shopNowLink).let{ sanitaryLink ->
            binding.embeddedImgButton.text = currentItem.shopNowTitle
            binding.embeddedImgButton.setVisible(sanitaryLink.isNotEmpty() && currentItem.shopNowTitle.isNotEmpty())
        }
    }

    /**
     * Recomputed from the activity's display on every access rather than cached.
     */
    private val screenWidthPx: Int
        get() = activity.getDisplayDimensions().width
}
