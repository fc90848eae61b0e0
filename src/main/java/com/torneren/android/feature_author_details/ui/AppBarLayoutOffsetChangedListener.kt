/*
 * Fades and shrinks the author photo, then the credentials, as the app bar collapses, and brings
 * them back as it expands. Each offset callback works out how far the collapse has passed a point
 * 45% of the way down the toolbar. The photo hides once that point is crossed, and the credentials
 * hide once the collapse has gone a further full image height. Two flags remember the current
 * state, so each animation starts only when a threshold is crossed.
 */
package com.torneren.android.feature_author_details.ui

import android.content.Context
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.appbar.AppBarLayout
import com.torneren.android.feature_author_details.databinding.ActivityDetailAuthorBinding
import torneren.android.feature_common.R

private const val ANIMATION_DURATION_MS = 200L
private const val TOOLBAR_HEIGHT_PERCENT = 0.45

class AppBarLayoutOffsetChangedListener(
    val binding: ActivityDetailAuthorBinding
): AppBarLayout.OnOffsetChangedListener {

    private val context: Context
        get() = binding.root.context

    /**
     * Kept in step with the last animation started, so repeated callbacks on the same side of a
     * threshold do nothing.
     */
    private var isPhotoHidden: Boolean = false
    private var isCredentialsHidden: Boolean = false

    /**
     * Hides the author photo and credentials as the app bar collapses and shows them again when it expands.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset is 0 when fully expanded and grows more negative while collapsing; with a
        // 200px toolbar this is 90 + offset, so it goes negative past -90.
        val perfectPixel = (TOOLBAR_HEIGHT_PERCENT * binding.toolbar.height + verticalOffset).toInt()

        if (perfectPixel < 0) {
            if (!isPhotoHidden) {
                isPhotoHidden = true
                hideView(binding.authorImage)
            }
        } else {
            if (isPhotoHidden) {
                isPhotoHidden = false
                showView(binding.authorImage)
            }
        }

        // getDimension returns pixels, so it can be added directly to the pixel offset above.
        val authorImageHeight = context.resources.getDimension(R.dimen.author_detail_image_dimension)
        val imageHeightEndPos = (perfectPixel + authorImageHeight).toInt()

        if (imageHeightEndPos < 0) {
            if (!isCredentialsHidden) {
                isCredentialsHidden = true
                hideView(binding.authorCredentials)
            }
        } else {
            if (isCredentialsHidden) {
                isCredentialsHidden = false
                showView(binding.authorCredentials)
            }
        }
    }

    private fun hideView(view: View) {
        applyCustomAnimation(view, 0f)
    }

    private fun showView(view: View) {
        applyCustomAnimation(view, 1f)
    }

    private fun applyCustomAnimation(view: View, scale: Float) {
        // Scale and alpha share one target, 0 to hide or 1 to show; the view stays laid out and
        // only its drawing changes.
        view.animate()
            .scaleX(scale)
            .scaleY(scale)
            .alpha(scale)
            .setDuration(ANIMATION_DURATION_MS)
            .setInterpolator(FastOutSlowInInterpolator())
    }
}
