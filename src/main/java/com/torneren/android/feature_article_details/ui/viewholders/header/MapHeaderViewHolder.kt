/*
 * Binds a header that shows a map. After the shared bind, the map view is made visible,
 * initialized and configured with the item's geoMap. onViewRecycled clears and destroys it.
 * Because initialize runs on every bind, each bind is paired with the destroy that follows when
 * the holder is recycled.
 */
package com.torneren.android.feature_article_details.ui.viewholders.header

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torneren.android.feature_article_details.databinding.ArticleDetailHeaderBinding
import com.torneren.android.feature_article_details.domain.model.MapHeader
import com.torneren.android.feature_article_details.ui.ArticleAdapter
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity

class MapHeaderViewHolder(
    binding: ArticleDetailHeaderBinding,
    articleAdapter: ArticleAdapter,
    activity: ArticleDetailActivity
) : HeaderViewHolder<MapHeader>(binding, articleAdapter, activity) {

    override fun setupView(content: MapHeader) {
        super.setupView(content)
        setMapHeader()
    }

    private fun setMapHeader() {
        binding.htvMapView.run {
            visibility = View.VISIBLE
            // The view is initialized before configure receives the map data.
            initialize()
            configure(currentItem.geoMap)
        }
    }

    /**
     * This releases the map that setMapHeader set up, so a reused holder starts again from a fresh
     * initialize on its next bind.
     */
    override fun onViewRecycled() {
        super.onViewRecycled()
        binding.htvMapView.run {
            clear()
            destroy()
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            articleAdapter: ArticleAdapter,
            activity: ArticleDetailActivity
        ): MapHeaderViewHolder {
            val binding = ArticleDetailHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MapHeaderViewHolder(binding, articleAdapter, activity)
        }
    }

}
