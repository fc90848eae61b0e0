/*
 * Groups a list of products into a single gallery block of article content.
 */
package com.torneren.android.feature_article_details.domain.model

import java.io.Serializable

data class ArticleProductGallery(val products: List<ProductItem>): ArticleContent {
    /**
     * Each product keeps its prices, URLs and image as plain strings and implements
     * java.io.Serializable.
     */
    data class ProductItem(
        val id: String,
        val title: String,
        val originalPrice: String,
        val price: String,
        val vendorUrl: String,
        val productUrl: String,
        val image: String
    ): Serializable
}
