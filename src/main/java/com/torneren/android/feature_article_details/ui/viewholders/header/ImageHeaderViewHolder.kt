package com.torneren.android.feature_article_details.ui.viewholders.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.databinding.ArticleDetailHeaderBinding
import com.torneren.android.feature_article_details.domain.model.ImageHeader
import com.torneren.android.feature_article_details.ui.ArticleAdapter
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import torneren.android.feature_common.R

class ImageHeaderViewHolder(
    binding: ArticleDetailHeaderBinding,
    articleAdapter: ArticleAdapter,
    activity: ArticleDetailActivity
) : HeaderViewHolder<ImageHeader>(binding, articleAdapter, activity) {

    /**
     * This reads the root view's context on every access.
     */
    private val context: Context get() = binding.root.context

    override fun setupView(content: ImageHeader) {
        super.setupView(content)
        setImageHeader()
    }

    private fun setImageHeader() = binding.run {
        val showImage =
            setImageAndAdjustVisibility(context, detailHeaderTopHeader.topImage, currentItem.topImage, screenWidthPx)
        // The base reset makes this container visible, so it has to be hidden again here when
        // there is no crop to show.
        topImageContainer.setVisible(showImage)
        if (showImage) {
            setCopyright(currentItem.topImageCopyright)
        }
        authorBottomDivider.visibility = View.VISIBLE
    }

    private fun setCopyright(topImageCopyright: String) = binding.run {
        if (topImageCopyright.isNotBlank()) {
            context.run {
                val copyRightDesc =
                    String.format(getString(R.string.image_copyright_desc), topImageCopyright)
                detailHeaderTopHeader.imageCopyrightTv.run {
                    text = topImageCopyright
                    contentDescription = copyRightDesc
                    visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            articleAdapter: ArticleAdapter,
            activity: ArticleDetailActivity
        ): ImageHeaderViewHolder {
            val binding = ArticleDetailHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ImageHeaderViewHolder(binding, articleAdapter, activity)
        }
    }
}
