/*
 * Holds the header data of a map article: each ArticleHeader property it overrides comes in
 * through the constructor except topImage, which is fixed at null, and geoMap adds the map itself.
 */
package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.GeoMap
import com.elnefen.magnumapi.network.model.content.Author
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.support.BrandingStub
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType
import java.util.Date

/**
 * Equality and copy cover all fifteen constructor values, geoMap included, so two headers with the
 * same text but different maps are not equal.
 */
data class MapHeader(
    override val coid: Int,
    override val meta: Meta?,
    override val nextCoidsToFetch: List<Int>,
    override val type: ContentType?,
    override val section: String,
    override val workType: String,
    override val articleTitle: String,
    override val subtitle: String,
    override val showViciniEligibility: Boolean,
    override val branding: BrandingStub?,
    override val publicationDate: Date?,
    override val author: Author?,
    override val shareUrl: String,
    override val header: String?,
    val geoMap: GeoMap
) : ArticleHeader {
    // Map articles carry no top image; kept out of equals/hashCode/toString/copy.
    override val topImage: Image? = null
}
