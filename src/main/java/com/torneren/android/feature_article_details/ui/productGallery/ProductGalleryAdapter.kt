/*
 * Feeds a RecyclerView of product gallery cards from a private list that only updateList replaces,
 * using a DiffUtil diff so only changed rows are notified. Each card's clicks come back through
 * onItemClick and go unchanged to the onListItemClick lambda given by the owner.
 */
package com.torneren.android.feature_article_details.ui.productGallery

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.torneren.android.feature_article_details.domain.model.ArticleProductGallery

class ProductGalleryAdapter(
    private val onListItemClick: (String) -> Unit
) : RecyclerView.Adapter<ProductGalleryItemViewHolder>() {

    private val productList = mutableListOf<ArticleProductGallery.ProductItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductGalleryItemViewHolder.create(parent, this::onItemClick)

    override fun onBindViewHolder(holder: ProductGalleryItemViewHolder, position: Int) =
        holder.setupView(productList[position])

    override fun getItemCount(): Int = productList.size

    private fun onItemClick(link: String) {
        onListItemClick.invoke(link)
    }

    fun updateList(newList: List<ArticleProductGallery.ProductItem>) {
        // The diff compares the current contents with newList, so it has to run before productList
        // is cleared and refilled.
        val result = DiffUtil.calculateDiff(ProductGalleryDiffCallback(productList, newList))
        result.dispatchUpdatesTo(this)
        productList.clear()
        productList.addAll(newList)
    }
}
