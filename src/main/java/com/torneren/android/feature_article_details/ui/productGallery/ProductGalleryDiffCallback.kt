/*
 * DiffUtil calls back with positions, and both lists are read by index. Identity is decided by id
 * and change by equality.
 */
package com.torneren.android.feature_article_details.ui.productGallery

import androidx.recyclerview.widget.DiffUtil
import com.torneren.android.feature_article_details.domain.model.ArticleProductGallery

/**
 * Products are the same item when their ids match; their contents are the same when every field
 * is equal.
 */
class ProductGalleryDiffCallback(
    private val oldList: List<ArticleProductGallery.ProductItem>,
    private val newList: List<ArticleProductGallery.ProductItem>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Matching ids mark a product as moved or updated rather than removed and inserted again.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    /**
     * Relies on ProductItem's equals, so a product that keeps its id but changes any field is
     * rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
