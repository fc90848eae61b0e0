/*
 * Fills one grid box cell from a media stub and wires up its click. setupView first converts the
 * stub into GridBoxViewParams according to the GridBoxType. It then applies the title, image,
 * branding and icon from those params, and finally installs a feed click listener that forwards
 * the type and stub to the callback. Hurricane cells read the headline and a crop chosen with
 * itemWidth, while Details and Commerce cells read the title and the stub's img.
 */
package com.torneren.android.app.feed.views.gridbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.GridBoxItemBinding
import com.torneren.android.app.support.setOnFeedClickListener
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.content.getBestCrop
import com.torneren.android.app.utils.kotlinextensions.setVisible
import torneren.android.feature_common.R

class GridBoxItemViewHolder(
    private val binding: GridBoxItemBinding,
    private val itemWidth: Int,
    private val onClick: (GridBoxType, MediaStub) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, itemWidth: Int, onClick: (GridBoxType, MediaStub) -> Unit)
                : GridBoxItemViewHolder {
            return GridBoxItemViewHolder(
                binding = GridBoxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                itemWidth = itemWidth,
                onClick = onClick
            )
        }
    }

    /**
     * One event instance per holder, reused for every stub this holder is bound to.
     */
    private val userClickFirebaseEvent = FirebaseEvent.UserClickedHomeFilmStripCell()

    fun setupView(activity: HTVActivity, mediaStub: MediaStub, feedDistance: Int, gridBoxType: GridBoxType) {
        setupView(getViewParamsFromMedia(mediaStub, gridBoxType))

        // The listener is replaced on each bind, so a click reports the stub most recently bound,
        // along with the feed distance and the activity's meta.
        binding.root.setOnFeedClickListener(userClickFirebaseEvent, feedDistance, activity.meta) {
            onClick(gridBoxType, mediaStub)
        }
    }

    private fun setupView(viewParams: GridBoxViewParams) {
        binding.gridBoxTitleTv.text = viewParams.titleText

        ImageUtils.setImage(
            drawee = binding.gridBoxImgIv,
            imageStub = viewParams.imageStub
        )

        binding.gridBoxBrandingTv.text = viewParams.brandingText
        // Blank branding hides the label. A null branding has already become an empty string in
        // the params builders.
        binding.gridBoxBrandingTv.setVisible(viewParams.brandingText.isNotBlank())

        setIcon(viewParams.iconResource)
    }

    /**
     * This when is an exhaustive expression over the enum, so adding a GridBoxType requires a new
     * branch here.
     */
    private fun getViewParamsFromMedia(mediaStub: MediaStub, gridBoxType: GridBoxType): GridBoxViewParams {
        return when (gridBoxType) {
            GridBoxType.Hurricane -> getHurricaneViewParams(mediaStub)
            GridBoxType.Details -> getDetailsViewParams(mediaStub)
            GridBoxType.Commerce -> getCommerceViewParams(mediaStub)
        }
    }

    /**
     * All crop values are passed to getBestCrop together with itemWidth. A null crops map passes
     * null.
     */
    private fun getHurricaneViewParams(mediaStub: MediaStub): GridBoxViewParams {
        return GridBoxViewParams(
            titleText = mediaStub.headline ?: "",
            imageStub = getBestCrop(mediaStub.crops?.values, itemWidth),
            iconResource = R.drawable.vector_slideshow,
            brandingText = mediaStub.branding?.text ?: ""
        )
    }

    private fun getDetailsViewParams(mediaStub: MediaStub): GridBoxViewParams {
        return GridBoxViewParams(
            titleText = mediaStub.title ?: "",
            imageStub = mediaStub.img,
            iconResource = R.drawable.vector_play,
            brandingText = mediaStub.branding?.text ?: ""
        )
    }

    /**
     * Same fields as Details but with no icon, which hides the icon frame.
     */
    private fun getCommerceViewParams(mediaStub: MediaStub): GridBoxViewParams {
        return GridBoxViewParams(
            titleText = mediaStub.title ?: "",
            imageStub = mediaStub.img,
            iconResource = null,
            brandingText = mediaStub.branding?.text ?: ""
        )
    }

    /**
     * A null resource hides the whole frame. Otherwise the drawable is set and the frame is shown
     * again, which matters when a recycled cell was last bound as Commerce.
     */
    private fun setIcon(iconResource: Int?) {
        if (iconResource != null) {
            binding.gridBoxIconIv.setImageResource(iconResource)
            binding.gridBoxIconFrameLayout.setVisible(true)
        } else {
            binding.gridBoxIconFrameLayout.setVisible(false)
        }
    }
}
