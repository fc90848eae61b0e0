/*
 * A dated, titled list of products exposed as content.
 */
package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.type.ContentType

data class ProductGallery(
    val title: String? = null,
    val dateline: String? = null,
    val products: List<Product>? = null
) : Content() {
    init {
        // Every instance reports the product_gallery type, whatever constructor arguments it gets.
        type = ContentType.product_gallery
    }
}
