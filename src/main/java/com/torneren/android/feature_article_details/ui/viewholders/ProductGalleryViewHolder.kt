/*
 * Shows an article's product gallery as a nested vertical list. The adapter is created once per
 * view holder and attached in init, so each bind only pushes the new product list into it. Item
 * clicks come back through onListItemClick, which opens the link with browse on the activity.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.utils.browse
import com.torneren.android.feature_article_details.databinding.ProductGalleryBinding
import com.torneren.android.feature_article_details.domain.model.ArticleProductGallery
import com.torneren.android.feature_article_details.ui.productGallery.ProductGalleryAdapter
import org.koin.core.component.KoinComponent

class ProductGalleryViewHolder(private val binding: ProductGalleryBinding,
                               private val activity: Activity)
    : RecyclerView.ViewHolder(binding.root), KoinComponent {

    companion object {
        fun create(parent: ViewGroup, activity: Activity): ProductGalleryViewHolder{
            val inflater = LayoutInflater.from(parent.context)
            val binding = ProductGalleryBinding.inflate(inflater, parent, false)
            return ProductGalleryViewHolder(binding, activity)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This property is
     * declared above init, so setupRecycler finds the adapter already built.
     */
    private val productGalleryAdapter = ProductGalleryAdapter(
        this::onListItemClick
    )

    init { setupRecycler() }

    private fun setupRecycler(){
        with(binding) {
            with(productGalleryRecyclerView){
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                // The divider is added only once, from init. Adding it in setupView would stack an
                // extra decoration on every rebind.
                addItemDecoration(
                    DividerItemDecoration(
                        activity,
                        DividerItemDecoration.VERTICAL
                    )
                )
                adapter = productGalleryAdapter
            }
        }
    }

    fun setupView(content: ArticleProductGallery) {
        // Each bind hands the whole product list to the existing adapter instead of creating a new
        // one.
        productGalleryAdapter.updateList(content.products)
    }

    /**
     * The clicked link is passed to browse exactly as the adapter reports it.
     */
    private fun onListItemClick(link: String){
        activity.browse(link)
    }
}
