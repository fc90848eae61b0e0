/*
 * Shows the upcoming playlist item as a title, a thumbnail and a progress bar, inflating its own
 * child views when constructed. The caller fills it once with setItem, then calls setProgress
 * repeatedly to advance the bar.
 */
package com.torneren.android.app.videoplayer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.torneren.android.app.databinding.NextVideoOverlayBinding
import com.torneren.android.app.feature_cream.FullVideoRecommendationData
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.videoplayer.PlaylistItem

class NextVideoOverlayView : ConstraintLayout {
    private val binding: NextVideoOverlayBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, attributeSetId: Int) : super(
        context, attrs, attributeSetId
    )

    init {
        // Inflating with this view as root attaches the layout's children here, and each
        // constructor runs this block, so the binding exists before any setter is called.
        this.binding = NextVideoOverlayBinding.inflate(LayoutInflater.from(this.context), this)
    }

    fun setItem(item: PlaylistItem) {
        binding.nextItemTitle.text = item.title
        // Only FullVideoRecommendationData sources provide a thumbnail; for any other source the
        // safe cast gives null, so a null stub is passed on.
        val data = item.sourceContent as? FullVideoRecommendationData
        val stub: ImageStub? = data?.thumbnail
        ImageUtils.setImage(binding.nextItemThumbnail, stub)
    }

    /**
     * Called repeatedly with a whole percentage; with animation off, each call sets the bar
     * straight to that value.
     */
    fun setProgress(percentage: Int) {
        // The second argument 'false' means no animation.
        binding.nextItemProgressBar.setProgress(percentage, false) 
    }
}
