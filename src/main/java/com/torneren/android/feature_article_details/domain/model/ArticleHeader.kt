/*
 * Declares the common fields of an article header block; because the interface is sealed, its
 * implementations must stay in this module and package, so a when over it can be exhaustive.
 */
package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.content.Author
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.support.BrandingStub
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType
import java.util.Date

sealed interface ArticleHeader : ArticleContent {
    /**
     * Nullable properties may be left empty, but articleTitle, section, coid, nextCoidsToFetch and
     * workType must always be given, even if only as an empty list.
     */
    val articleTitle: String
    val section: String
    val header: String?
    val subtitle: String?
    val author: Author?
    val publicationDate: Date?
    val topImage: Image?
    val showViciniEligibility: Boolean
    val coid: Int
    val type: ContentType?
    val shareUrl: String?
    val nextCoidsToFetch: List<Int>
    val branding: BrandingStub?
    val meta: Meta?
    val workType: String
}
