package com.torneren.android.feature_gallery.ui.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.customview.setupHeaderVideoOverlayUI
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.setStringWithHrefs
import com.torneren.android.app.utils.content.getBestCrop
import com.torneren.android.app.utils.display.getDisplayDimensions
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_gallery.databinding.GallerySlideBinding
import com.torneren.android.feature_gallery.presentation.GallerySlide
import torneren.android.feature_common.R

/**
 * This is the top image's aspect ratio when no crop is found or the crop reports a ratio of zero
 * or less.
 */
private const val DEFAULT_ASPECT_RATIO = 1.7777778F

/**
 * Holds each slide in image gallery and takes care of showing an image, description, headline and
 * counter as well as handling click actions on them.
 */
class GalleryImageSlideViewHolder(private val binding: GallerySlideBinding, val navigator: INavigator) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, navigator: INavigator): GalleryImageSlideViewHolder {
            val binding = GallerySlideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GalleryImageSlideViewHolder(binding, navigator)
        }
    }

    /**
     * galleryItemCount is the adapter's count of slides only and is used as the counter's total.
     */
    fun setupView(activity: HTVActivity, item: GallerySlide, galleryItemCount: Int) {
        setImage(item.image, activity)
        setVideoOverlay(item.image, activity)
        setHeadline(item.image)
        setSlideCount(item, galleryItemCount, activity)
        setSlideButton(item.image)
        setDescription(item.image, activity)
        setSource(item.image)
    }

    private fun setHeadline(content: Content) {
        // A null headline becomes empty, and blank text, including whitespace only, hides the
        // title.
        val headline = content.headline ?: ""

        binding.slideTitle.text = headline
        binding.slideTitle.setVisible(headline.isNotBlank())
    }

    private fun setImage(content: Content, activity: HTVActivity) {
        val image = when (content) {
            is Image -> content
            is DetailContent -> content.image
            else -> null
        }
        // The crop stays null when there is no image or the image has no crops. That keeps the
        // default ratio and hides the progress bar.
        var crop: ImageStub? = null

        if (image != null && !image.crops.isNullOrEmpty()) {
            // The crop is chosen against the width returned by the activity's
            // getDisplayDimensions.
            crop = getBestCrop(image, activity.getDisplayDimensions().width)
        }

        binding.gallerySlideTopHeader.topImage.setAspectRatio(crop?.aspectRatio?.takeIf { it > 0 }
            ?: DEFAULT_ASPECT_RATIO)
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        binding.progressBar.visibility = if (crop == null) View.INVISIBLE else View.VISIBLE
        ImageUtils.setImage(binding.gallerySlideTopHeader.topImage, crop, true)
    }

    private fun setDescription(content: Content, activity: HTVActivity) {
        val description = content.caption ?: ""

        // Visibility is decided on the raw caption before setStringWithHrefs writes it into the
        // view.
        binding.slideCaption.setVisible(description.isNotBlank())
        setStringWithHrefs(activity, description, binding.slideCaption)
    }

    private fun setSlideCount(item: GallerySlide, galleryItemCount: Int, activity: HTVActivity) {
        // index is zero-based, so the first of 8 slides passes 1 and 8 into the format string.
        binding.slideCount.text = activity.getString(R.string.slideshow_item_count, item.index + 1,
            galleryItemCount)
    }

    private fun setSlideButton(content: Content) {
        val image = when (content) {
            is Image -> content
            is DetailContent -> content.image
            else -> null
        }
        val link: String = image?.slide_image_link ?: ""
        val text: String = image?.slide_image_link_title ?: ""
        // The button shows only when both the link and its title are non-blank. The click listener
        // is still attached when the button is hidden.
        val canShow = link.isNotBlank() && text.isNotBlank()

        binding.slideButton.apply {
            setVisible(canShow)
            setText(text)
            setOnClickListener {
                navigator.launchBrowser(itemView.context, link)
            }
        }
    }

    private fun setSource(content: Content) {
        (content as? Image)?.copyright.let { copyright ->
            binding.slideCopyright.setVisible(copyright.isNullOrBlank().not())
            binding.slideCopyright.text = copyright ?: ""
        }
    }

    private fun setVideoOverlay(content: Content, activity: HTVActivity) {
        // The listener stays null unless the content is a DetailContent, so only those slides open
        // the full-screen video.
        var overlayClickListener: View.OnClickListener? = null

        binding.gallerySlideTopHeader.run {
            when (content) {
                is Image -> { headerOverlayContainer.visibility = View.GONE }
                is DetailContent -> {
                    setupHeaderVideoOverlayUI(
                        activity, content, topImage, headerOverlayTitleTv, null, headerOverlayIconImg
                    )
                    headerOverlayContainer.visibility = View.VISIBLE
                    overlayClickListener = View.OnClickListener {
                        navigator.startFullScreenVideo(activity, content)
                    }
                }
                else -> {} //do nothing
            }

            // Passing null here removes a listener left over from a DetailContent slide this
            // holder showed before.
            topImage.setOnClickListener(overlayClickListener)
            headerOverlayContainer.setOnClickListener(overlayClickListener)
        }
    }
}
