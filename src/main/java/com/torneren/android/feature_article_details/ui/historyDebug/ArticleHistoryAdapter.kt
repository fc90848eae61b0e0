/*
 * Holds the viewed-article records for a RecyclerView, which builds rows through
 * ArticleHistoryViewHolder.create and binds each position by passing its record to setup.
 */
package com.torneren.android.feature_article_details.ui.historyDebug

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_article_details.domain.ArticleViewedInfo

class ArticleHistoryAdapter: RecyclerView.Adapter<ArticleHistoryViewHolder>() {
    private val items = mutableListOf<ArticleViewedInfo>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
        = ArticleHistoryViewHolder.create(parent)

    override fun onBindViewHolder(holder: ArticleHistoryViewHolder, position: Int) {
        holder.setup(items[position])
    }

    /**
     * Replaces the whole list and redraws every row, so callers pass the full history each time.
     */
    fun setItems(newItems: List<ArticleViewedInfo>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
