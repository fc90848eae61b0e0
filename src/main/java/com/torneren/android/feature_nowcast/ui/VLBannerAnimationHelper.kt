/*
 * Slides a banner in from the top and back out using two lazily loaded animations. showBanner
 * makes the view visible before the slide-in starts. hideBanner leaves the view visible until the
 * slide-out finishes and only then sets it to GONE.
 */
package com.torneren.android.feature_nowcast.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.torneren.android.feature_nowcast.R

class VLBannerAnimationHelper(private val bannerView: View) {
    /**
     * Each animation is loaded from the banner's context on first use, then reused on later calls.
     */
    private val slideInAnimation by lazy { AnimationUtils.loadAnimation(bannerView.context, R.anim.slide_in_top) }
    private val slideOutAnimation by lazy { AnimationUtils.loadAnimation(bannerView.context, R.anim.slide_out_top) }

    fun showBanner() {
        slideInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}
        })
        bannerView.visibility = View.VISIBLE
        bannerView.startAnimation(slideInAnimation)
    }

    fun hideBanner() {
        slideOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            // Hiding only at the end keeps the banner on screen while it slides out.
            override fun onAnimationEnd(animation: Animation) {
                bannerView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        bannerView.startAnimation(slideOutAnimation)
    }

}
