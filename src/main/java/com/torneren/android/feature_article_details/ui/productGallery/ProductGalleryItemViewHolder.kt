/*
 * Binds one product card: the title, the vendor link text, a struck-through original price that
 * appears only when it differs from the sale price, the sale price and the product image.
 * Listeners and the strike-through flag are set once in init. setupView runs on each bind and only
 * records the current item, so a recycled holder reports clicks for whatever item was bound last.
 * The image and the shop-now button send productUrl to onItemClick, and the vendor link sends
 * vendorUrl with a scheme prefix.
 */
package com.torneren.android.feature_article_details.ui.productGallery

import android.graphics.Paint
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.databinding.ProductGalleryItemBinding
import com.torneren.android.feature_article_details.domain.model.ArticleProductGallery

private const val HTTPS = "https://"

class ProductGalleryItemViewHolder(
    private val binding: ProductGalleryItemBinding,
    private val onItemClick: (String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            parentView: ViewGroup,
            onItemClick: (String) -> Unit
        ): ProductGalleryItemViewHolder {
            val binding = ProductGalleryItemBinding.inflate(
                LayoutInflater.from(parentView.context), parentView, false
            )
            return ProductGalleryItemViewHolder(binding, onItemClick)
        }
    }

    private var currentProduct: ArticleProductGallery.ProductItem? = null

    init {
        setupClickListeners()
        setStrikeThroughText()
    }

    private fun setupClickListeners() {
        binding.shopNowButton.setOnClickListener {
            // If no item is bound yet or productUrl is null, an empty string is sent.
            onItemClick(currentProduct?.productUrl ?: "")
        }
        binding.productImageView.setOnClickListener {
            onItemClick(currentProduct?.productUrl ?: "")
        }
        binding.vendorLink.setOnClickListener {
            onItemClick(getFormattedVendorUrlLink())
        }
    }

    /**
     * A null vendorUrl leaves only the HTTPS prefix.
     */
    private fun getFormattedVendorUrlLink() = "${HTTPS}${currentProduct?.vendorUrl.orEmpty()}"

    private fun setStrikeThroughText() {
        binding.originalPriceText.paintFlags =
            binding.originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    fun setupView(item: ArticleProductGallery.ProductItem) {
        currentProduct = item
        binding.productGalleryItemTitle.text = item.title
        binding.vendorLink.text = item.vendorUrl
        setOriginalPrice(item.originalPrice, item.price)
        setNewPrice(item.price)
        ImageUtils.setImage(binding.productImageView, Uri.parse(item.image ?: ""), true)
    }

    private fun setOriginalPrice(originalPrice: String?, price: String?) {
        // Equal prices hide the struck-through text, and two null prices also count as equal.
        if (originalPrice == price) {
            binding.originalPriceText.setVisible(false)
        } else {
            // In the template, $$ gives a literal dollar sign followed by the value, so "9.99"
            // renders as $9.99.
            binding.originalPriceText.text = "$$originalPrice"
            binding.originalPriceText.contentDescription =
                "Original price: $$originalPrice"
            binding.originalPriceText.setVisible(true)
        }
    }

    private fun setNewPrice(price: String?) {
        binding.newPriceText.text = "$$price"
        binding.newPriceText.contentDescription = "Sale Price: $$price"
    }
}
