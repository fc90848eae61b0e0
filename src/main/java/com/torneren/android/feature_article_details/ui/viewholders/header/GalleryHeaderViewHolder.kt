/*
 * Binds a gallery header row. The shared header bind in the base class runs first. Then the top
 * image is loaded at screen width, and the overlay gets a slideshow title, an icon and the image
 * count. Taps on the image container or the icon open the gallery browser through the injected
 * navigator. The base reset hides the overlay and clears the container's click listener on every
 * bind, so this class must show and wire them again on every bind.
 */
package com.torneren.android.feature_article_details.ui.viewholders.header

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torneren.android.feature_article_details.databinding.ArticleDetailHeaderBinding
import com.torneren.android.feature_article_details.domain.model.GalleryHeader
import com.torneren.android.feature_article_details.ui.ArticleAdapter
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import torneren.android.feature_common.R

class GalleryHeaderViewHolder(
    binding: ArticleDetailHeaderBinding,
    articleAdapter: ArticleAdapter,
    activity: ArticleDetailActivity
) : HeaderViewHolder<GalleryHeader>(binding, articleAdapter, activity) {

    override fun setupView(content: GalleryHeader) {
        super.setupView(content)
        // This must run after super.setupView, which stores currentItem and resets the views that
        // this method shows again.
        setGalleryHeader()
    }

    private fun setGalleryHeader() = binding.run {
        val context = binding.root.context
        context.run {
            setImageAndAdjustVisibility(
                context,
                detailHeaderTopHeader.topImage,
                currentItem.topImage,
                screenWidthPx
            )
            // A null image list counts as zero, so the subtitle shows a count of 0 instead of
            // failing.
            val count = currentItem.gallery.images.orEmpty().size
            detailHeaderTopHeader.run {
                headerOverlaySubtitleTv.text = getString(R.string.slideshow_preview_count, count)

                headerOverlayTitleTv.text = getString(R.string.header_slideshow)
                headerOverlayIconImg.run {
                    setImageResource(R.drawable.vector_slideshow)
                    contentDescription = getString(R.string.article_gallery_open_bt_desc)
                }

                headerOverlaySubtitleTv.visibility = View.VISIBLE
                headerOverlayContainer.visibility = View.VISIBLE
            }

            // The two click listeners share this local function. It reads currentItem when tapped,
            // so a reused holder opens the gallery of whichever item is bound at that moment.
            fun gotToGalleryActivity() =
                navigator.startBrowseGalleryActivity(context, currentItem.gallery)

            topImageContainer.setOnClickListener {
                gotToGalleryActivity()
            }
            detailHeaderTopHeader.headerOverlayIconImg.setOnClickListener {
                gotToGalleryActivity()
            }
        }
        // The base reset does not touch this divider, so it is set here explicitly. The video
        // header hides it instead.
        authorBottomDivider.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Inflates a new header binding with attachToParent set to false, because RecyclerView
         * attaches the item view itself.
         */
        fun create(
            parent: ViewGroup,
            articleAdapter: ArticleAdapter,
            activity: ArticleDetailActivity
        ): GalleryHeaderViewHolder {
            val binding = ArticleDetailHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return GalleryHeaderViewHolder(binding, articleAdapter, activity)
        }
    }

}
