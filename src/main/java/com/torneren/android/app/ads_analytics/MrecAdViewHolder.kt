package com.torneren.android.app.ads_analytics

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdSize
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.ViewCache
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import torneren.android.feature_common.databinding.MrecAdBinding

import timber.log.Timber

/**
 * The parent class to use with the Mrec Ad cells.
 * @property binding MrecAdBinding
 * @property activity HTVActivity
 * @property adCache ViewCache<Int>?
 */
open class MrecAdViewHolder(
  protected val binding: MrecAdBinding,
  private val isArticleScreen: Boolean,
  protected val activity: HTVActivity,
  adCache: ViewCache<Int>?
) : RecyclerView.ViewHolder(binding.root) {

  private val adCache: ViewCache<Int>? = adCache

  /**
   * This is the setup for anything that extended from [MrecAdViewHolder].
   * @param position Int
   * @param coid Int
   * @param meta Meta
   * @param pos String
   * @param pgType String
   */
  protected fun setup(
    position: Int,
    coid: Int,
    meta: Meta? = null,
    pos: String,
    pgType: String,
  ) {
    // Read once so the lookup and the store both use the same cache instance.
    val adCacheCurrentValue = adCache
    // A cached view for this adapter position is reused; only a cache miss starts a new ad
    // request.
    val cachedAdView = adCacheCurrentValue?.get(position)
      ?: AdLoaderManager
        .getInstance()
        .getAdLoader(
          activity = activity,
          adSizes = getMrecSizes(isArticleScreen, activity.app.appConfig).toMutableList()
            .apply{ add(AdSize.FLUID) }.toTypedArray(),
          meta = meta,
          pos = pos,
          pgType = pgType,
          coid = coid.toString(),
        )
        .loadNewAdRequest(null)
        ?.also {
          // Only a non-null ad is cached, so a failed load is tried again on the next bind.
          adCacheCurrentValue?.set(position, it) // add cache entry
        }
    setupViewWithCachedAd(cachedAdView)
  }

  /**
   * handles the view logic of putting the ad into the view or hiding the ad container
   * @param cachedAdView [View]
   */
  private fun setupViewWithCachedAd(cachedAdView: View?) {
    binding.mrecAd.removeAllViews() // clear all current ads no matter what.
    if (cachedAdView == null) { // no ad brought in. hide the container.
      // INVISIBLE keeps the space for the cell, so the list layout does not shift.
      binding.mrecAdContainer.visibility = View.INVISIBLE
    }
    else { // ad available attach it
      try {
        (cachedAdView.parent as? ViewGroup)?.removeView(cachedAdView) // make sure it has no parent
      }
      catch(e: Exception) {
        Timber.tag(cachedAdView.LOG_TAG).e(e, "removeViewFromParent")
      }
      binding.mrecAdContainer.visibility = View.VISIBLE
      binding.mrecAd.addView(cachedAdView)
    }
  }
}
