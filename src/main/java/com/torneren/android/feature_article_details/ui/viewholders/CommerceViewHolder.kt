/*
 * Shows an article's commerce block: a title and at most two CommerceItemView slots, filled from
 * the first two entries of the item list. Each slot gets its item, or null when the list is
 * shorter, along with a click listener that forwards that item to onItemClicked.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torneren.android.feature_article_details.databinding.ArticleDetailCommerceBinding
import com.torneren.android.feature_article_details.domain.model.ArticleCommerce
import com.torneren.android.feature_article_details.ui.views.CommerceItemView

class CommerceViewHolder(
    private val binding: ArticleDetailCommerceBinding,
    private val onItemClicked: (ArticleCommerce.Item) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup, onItemClicked: (ArticleCommerce.Item) -> Unit): CommerceViewHolder {
            return CommerceViewHolder(
                ArticleDetailCommerceBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                onItemClicked
            )
        }
    }

    fun setupView(articleCommerce: ArticleCommerce) {
        binding.commerceContentTitleTV.text = articleCommerce.title

        // getOrNull keeps short or empty lists from throwing, and entries past index 1 are not
        // shown.
        configureForItem(binding.commerceContentFirstItem, articleCommerce.items.getOrNull(0))
        configureForItem(binding.commerceContentSecondItem, articleCommerce.items.getOrNull(1))
    }

    private fun configureForItem(commerceItemView: CommerceItemView, item: ArticleCommerce.Item?) {
        commerceItemView.setup(item)
        // The listener is replaced on each bind, so it refers to the item just set, and a slot
        // with a null item ignores clicks.
        commerceItemView.setOnClickListener {
            item?.let { onItemClicked(it) }
        }
    }
}
