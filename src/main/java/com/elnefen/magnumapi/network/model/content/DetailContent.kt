/*
 * Abstract Content that adds article-level fields such as title, author and grafs, the body items,
 * and requires each subclass to supply an image.
 */
package com.elnefen.magnumapi.network.model.content

abstract class DetailContent(
        var title: String? = null,
        var work_type: String? = null,
        var subtitle: String? = null,
        var author: Author? = null,
        var dateline: String? = null,
        var show_ads: Boolean = false,
        var next_v2: List<Int>? = null,
        var grafs: List<Content>? = null
) : Content() {
    /**
     * Each subclass chooses the source, for example Article resolves it from top_media.
     */
    abstract val image: Image?
}
