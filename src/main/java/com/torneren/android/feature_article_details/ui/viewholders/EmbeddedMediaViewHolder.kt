/*
 * Binds an ArticleEmbeddedMedia item, either a gallery or a video, into a tappable row. setup
 * fills a prefixed HTML caption, a thumbnail and a type-specific overlay icon. The thumbnail crop
 * is chosen for a resource-defined fraction of the screen width. A single root click listener, set
 * in init, reads currentItem at tap time, so setup must be called before any click. Taps open a
 * gallery browser for Gallery content and full-screen video otherwise.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.content.getBestCrop
import com.torneren.android.app.utils.display.getDisplayDimensions
import com.torneren.android.app.utils.kotlinextensions.HtmlListTagHandler
import com.torneren.android.app.utils.kotlinextensions.replaceBrokenHtmlListTags
import com.torneren.android.feature_article_details.R
import com.torneren.android.feature_article_details.databinding.EmbeddedMediaBinding
import com.torneren.android.feature_article_details.domain.model.ArticleEmbeddedMedia
import kotlin.jvm.JvmStatic
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EmbeddedMediaViewHolder(
    private val binding: EmbeddedMediaBinding,
    private val activity: HTVActivity
): RecyclerView.ViewHolder(binding.root), KoinComponent {

    companion object {
        /**
         * The %s is replaced by the item title; Html.fromHtml renders the font tag, so only the
         * prefix is colored.
         */
        private const val GALLERY_CAPTION_PLACEHOLDER = "<font color='blue'>Photos:</font> %s"
        private const val VIDEO_CAPTION_PLACEHOLDER = "<font color='blue'>Watch:</font> %s"

        @JvmStatic
        fun create(parent: ViewGroup, activity: HTVActivity): EmbeddedMediaViewHolder {
            return EmbeddedMediaViewHolder(
                EmbeddedMediaBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                activity
            )
        }
    }

    private lateinit var currentItem: ArticleEmbeddedMedia

    private val navigator: INavigator by inject()

    init {
        binding.apply {
            root.setOnClickListener {
                // Dispatches on the runtime class of the content, not on currentItem.type, so any
                // non-Gallery content is sent to the video player.
                when (val content = currentItem.magnumContent) {
                    is Gallery -> navigator.startBrowseGalleryActivity(activity, content)
                    else -> navigator.startFullScreenVideo(activity, content)
                }
            }
        }
    }

    fun setup(item: ArticleEmbeddedMedia) {
        currentItem = item

        setTitle()
        setImage()
        setOverlayIcon()
    }

    private fun setTitle() {
        // This when is an expression, so adding an enum value forces this branch list and the
        // overlay icon list to be updated.
        val captionPlaceholder = when(currentItem.type) {
            ArticleEmbeddedMedia.EmbeddedMediaType.GALLERY -> GALLERY_CAPTION_PLACEHOLDER
            ArticleEmbeddedMedia.EmbeddedMediaType.VIDEO -> VIDEO_CAPTION_PLACEHOLDER
        }

        // The title is inserted unescaped, so any markup in it is also interpreted by fromHtml
        // along with the newline and list-tag handling.
        binding.embeddedMediaTextTv.text = String.format(captionPlaceholder, currentItem.title).let {
            Html.fromHtml(
                it.replace("\n", "<br />").replaceBrokenHtmlListTags(),
                Html.FROM_HTML_MODE_LEGACY,
                null,
                HtmlListTagHandler()
            )
        }
    }

    private fun setImage() {
        // Scales the screen width by a resource float; for example, 1080 px with a portion of 0.5
        // requests a crop for 540 px.
        val screenWidth = (screenWidthPx *
                ResourcesCompat.getFloat(
                    itemView.resources,
                    R.dimen.embed_image_screen_width_portion
                )).toInt()

        // Falls back to an empty URL when no crop matches, and still passes a stub to ImageUtils.
        ImageUtils.setImage(
            binding.embeddedMediaImg,
            ImageStub(
                getBestCrop(
                    image = currentItem.image,
                    screenWidthPx = screenWidth
                )?.url ?: ""
            ),
            true
        )
    }

    private fun setOverlayIcon() {
        // Picks the slideshow icon for galleries and the play icon for videos, both from the
        // common feature module's resources.
        val image = when (currentItem.type) {
            ArticleEmbeddedMedia.EmbeddedMediaType.GALLERY -> torneren.android.feature_common.R.drawable.vector_slideshow_clickable
            ArticleEmbeddedMedia.EmbeddedMediaType.VIDEO -> torneren.android.feature_common.R.drawable.vector_play_clickable
        }
        binding.embeddedMediaOverlayImg.setImageResource(image)
    }

    private val screenWidthPx: Int
        get() = activity.getDisplayDimensions().width
}
