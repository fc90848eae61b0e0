/*
 * Binds a header whose top area is a video preview image. After the shared bind, the preview image
 * is loaded at screen width. Only when a crop is found does the row show the video overlay, wire
 * taps on the icon and container to the activity, and report the header as displayed. Without an
 * image, the top area has no overlay and no click handler, since reset cleared both.
 */
package com.torneren.android.feature_article_details.ui.viewholders.header

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torneren.android.app.customview.setupHeaderVideoOverlayUI
import com.torneren.android.feature_article_details.databinding.ArticleDetailHeaderBinding
import com.torneren.android.feature_article_details.domain.model.VideoHeader
import com.torneren.android.feature_article_details.ui.ArticleAdapter
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity

class VideoHeaderViewHolder(
    binding: ArticleDetailHeaderBinding,
    articleAdapter: ArticleAdapter,
    activity: ArticleDetailActivity
) : HeaderViewHolder<VideoHeader>(binding, articleAdapter, activity) {

    override fun setupView(content: VideoHeader) {
        super.setupView(content)
        setVideoHeader()
    }

    private fun setVideoHeader() = binding.run {
        val context = binding.root.context
        val header = detailHeaderTopHeader
        val videoContent = currentItem.videoContent
        // The overlay, the listeners and the displayed callback all depend on the image being
        // shown.
        if (setImageAndAdjustVisibility(
                context,
                header.topImage,
                videoContent.image,
                screenWidthPx
            )
        ) {
            header.headerOverlayContainer.visibility = View.VISIBLE
            setupHeaderVideoOverlayUI(
                context,
                videoContent,
                header.topImage,
                header.headerOverlayTitleTv,
                header.headerOverlaySubtitleTv,
                header.headerOverlayIconImg
            )
            val listener = View.OnClickListener {
                // The position is read at tap time, so the activity receives the holder's current
                // adapter position, not the position it had at bind.
                activity.onVideoHeaderClick(bindingAdapterPosition, currentItem)
            }
            header.headerOverlayIconImg.setOnClickListener(listener)
            topImageContainer.setOnClickListener(listener)
            // This runs on every bind that shows the image, so the activity is notified again each
            // time the holder is rebound.
            activity.onVideoHeaderDisplayed(currentItem)
        }
        // The video header hides the author divider, while the gallery and image headers show it.
        authorBottomDivider.visibility = View.GONE
    }

    companion object {
        fun create(
            parent: ViewGroup,
            articleAdapter: ArticleAdapter,
            activity: ArticleDetailActivity
        ): VideoHeaderViewHolder {
            val binding = ArticleDetailHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return VideoHeaderViewHolder(binding, articleAdapter, activity)
        }
    }
}
