/*
 * Pulls the article out of a content response, throwing ApiParseException when it is null, and
 * then mutates that same object. It sets the section from the navigation context and attaches the
 * meta. For DetailContent it also drops untyped grafs and prefixes the dateline to the first Graf
 * of type graf.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.ContentDataResponse
import com.elnefen.magnumapi.network.exception.ApiParseException
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Graf
import com.elnefen.magnumapi.network.model.type.ContentType

object ContentMapper : BaseMapper<ContentDataResponse, Content> {
    override fun map(source: ContentDataResponse): Content {
        val article = source.content ?: throw ApiParseException("null content in response")
        article.section = getSection(source.meta?.nav_context)
        article.meta = source.meta

        if (article is DetailContent) {
            sanitizeGrafs(article)
            injectDateline(article)
        }

        return article
    }

    private fun getSection(navContext: Array<String>?): String {
        // The last nav_context entry wins, so ["News", "Local"] gives "Local", while a null, empty
        // or blank value gives "News".
        val section = navContext?.lastOrNull() ?: ""

        return if (section.isBlank()){
            "News"
        } else {
            section
        }
    }

    // Drops grafs that have no type
    private fun sanitizeGrafs(content: DetailContent) {
        content.grafs = content.grafs
            .makeSafe()
            .filter { graf: Content -> graf.type != null }
    }

    private fun injectDateline(article: DetailContent) {
        if (article.dateline.isNullOrBlank()) return

        val firstGraf = article.grafs
            ?.filter { it?.type == ContentType.graf }
            ?.mapNotNull { it as? Graf }
            ?.firstOrNull()

        firstGraf?.let {
            // With dateline "CITY", the first graf's text becomes a bold "CITY — " prefix followed
            // by the original text.
            it.text = "<strong>${article.dateline}&nbsp;&mdash;&nbsp;</strong>${it.text}"
        }
    }
}
