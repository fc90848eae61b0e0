/*
 * Assigns each kind of article list item a fixed integer from 0 through 15. getFromValue turns
 * such an integer back into its kind and throws for any number it doesn't know.
 */
package com.torneren.android.feature_article_details.ui

sealed class ArticleViewType(val value: Int) {
    object GalleryListEmbed : ArticleViewType(0)
    object Graf : ArticleViewType(1)
    object Embed : ArticleViewType(2)
    object Image : ArticleViewType(3)
    object Related : ArticleViewType(4)
    object Mrec : ArticleViewType(5)
    object NativoAd : ArticleViewType(6)
    object Webview : ArticleViewType(7)
    object ListicleItem : ArticleViewType(8)
    object Commerce : ArticleViewType(9)
    object MapHeader : ArticleViewType(10)
    object VideoHeader : ArticleViewType(11)
    object ImageHeader: ArticleViewType(12)
    object GalleryHeader: ArticleViewType(13)
    object ProductGallery: ArticleViewType(14)
    object ConnatixPlayer: ArticleViewType(15)

    companion object {
        /**
         * Holds every subtype once and is built on the first lookup. A new subtype must be added
         * here as well, or getFromValue will throw for its number.
         */
        private val allTypes by lazy {
            setOf(
                MapHeader,
                VideoHeader,
                ImageHeader,
                GalleryHeader,
                Graf,
                Embed,
                Image,
                Related,
                Mrec,
                NativoAd,
                Webview,
                ListicleItem,
                GalleryListEmbed,
                Commerce,
                ProductGallery,
                ConnatixPlayer
            )
        }

        /**
         * Scans the set for the matching value: 10 gives MapHeader, while 16 or -1 throws
         * IllegalArgumentException.
         */
        fun getFromValue(value: Int): ArticleViewType {
            return allTypes.find { it.value == value }
                ?: throw IllegalArgumentException("Invalid type: $value")
        }
    }
}
