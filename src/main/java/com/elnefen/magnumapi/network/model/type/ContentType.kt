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

/**
 * The kinds of content; the names are the values of the content's "type" keys, except
 * product_gallery (see getUnformattedName).
 */
@Suppress("EnumEntryName")
enum class ContentType {
  article,
  listicle,
  livevideo,
  video,
  image,
  gallery,
  author,
  html,
  webview,
  graf,
  mrec,
  related,
  footer_ad,
  link,
  product_gallery,
  unknown
}
