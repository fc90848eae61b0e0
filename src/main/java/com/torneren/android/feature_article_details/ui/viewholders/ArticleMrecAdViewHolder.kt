/*
 * Wraps the shared MrecAdViewHolder for rectangular ads inside article details. It inflates an
 * MrecAdBinding and passes the activity and the ad cache to the base class. setup maps an
 * ArticleRectangularAd onto the base setup overload using fields from the ad's parent header.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup

import com.torneren.android.app.ads_analytics.MrecAdViewHolder
import com.torneren.android.app.ads_analytics.getPgTypeForContentType
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.ViewCache
import com.torneren.android.feature_article_details.domain.model.ArticleRectangularAd

import torneren.android.feature_common.databinding.MrecAdBinding

class ArticleMrecAdViewHolder(
    binding: MrecAdBinding,
    activity: HTVActivity,
    adCache: ViewCache<Int>?
) : MrecAdViewHolder(binding, true, activity, adCache) {

    companion object {
        fun create(parent: ViewGroup, activity: HTVActivity, adCache: ViewCache<Int>) =
            ArticleMrecAdViewHolder(
                MrecAdBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                activity,
                adCache
            )
    }

    fun setup(position: Int, item: ArticleRectangularAd) {
        // The page type falls back to "article" when getPgTypeForContentType returns null for the
        // header's type.
        setup(
            position,
            item.parentHeader.coid,
            item.parentHeader.meta,
            "5",
            getPgTypeForContentType(item.parentHeader.type) ?: "article"
        )
    }
}
