package com.elnefen.magnumapi.network.model.type

private const val PRODUCT_GALLERY_UNFORMATTED_NAME = "product-gallery"

/**
 * Product gallery needs a hyphenated form that the enum name cannot hold, and every other type
 * keeps its own name.
 */
fun ContentType.getUnformattedName(): String = when (this) {
  ContentType.product_gallery -> PRODUCT_GALLERY_UNFORMATTED_NAME
  else -> this.name
}
