/*
 * Turns a JSON object into the matching Content subclass by reading its "type" string, then binds
 * the whole object again as that concrete class through AppGson.CUSTOM. registerTypeAdapter
 * matches only the exact Content type, so asking CUSTOM for a subclass uses reflective binding and
 * the post-processing factory rather than re-entering this deserializer. A missing, JSON-null,
 * skipped or unknown type yields null, so whoever asks for Content must accept null.
 */
package com.elnefen.magnumapi.network.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.magnumapi.network.model.content.Article
import com.elnefen.magnumapi.network.model.content.Author
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Graf
import com.elnefen.magnumapi.network.model.content.HtmlContent
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.Link
import com.elnefen.magnumapi.network.model.content.Listicle
import com.elnefen.magnumapi.network.model.content.LiveVideo
import com.elnefen.magnumapi.network.model.content.Mrec
import com.elnefen.magnumapi.network.model.content.ProductGallery
import com.elnefen.magnumapi.network.model.content.Related
import com.elnefen.magnumapi.network.model.content.Video
import com.elnefen.magnumapi.network.model.content.WebviewContent
import com.elnefen.magnumapi.network.model.type.ContentType
import com.elnefen.magnumapi.network.model.type.getUnformattedName
import java.lang.reflect.Type

class ContentDeserializer : JsonDeserializer<Content?> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Content? {
        if (json == null) {
            return null
        }
        // The element is cast to JsonObject, so the input must be an object. For example,
        // {"type":null}, or an object with no type key, returns null before any subclass binding.
        val type = (json as JsonObject).get("type")?.takeUnless { it.isJsonNull }?.asString ?: return null
        return when (type) {
            "article" -> AppGson.CUSTOM.fromJson(json, Article::class.java)
            "listicle" -> AppGson.CUSTOM.fromJson(json, Listicle::class.java)
            "livevideo" -> AppGson.CUSTOM.fromJson(json, LiveVideo::class.java)
            "video" -> AppGson.CUSTOM.fromJson(json, Video::class.java)
            "image" -> AppGson.CUSTOM.fromJson(json, Image::class.java)
            "gallery" -> AppGson.CUSTOM.fromJson(json, Gallery::class.java)
            "author" -> AppGson.CUSTOM.fromJson(json, Author::class.java)
            "html" -> AppGson.CUSTOM.fromJson(json, HtmlContent::class.java)
            "webview" -> AppGson.CUSTOM.fromJson(json, WebviewContent::class.java)
            "graf" -> AppGson.CUSTOM.fromJson(json, Graf::class.java)
            "mrec" -> AppGson.CUSTOM.fromJson(json, Mrec::class.java)
            "related" -> AppGson.CUSTOM.fromJson(json, Related::class.java)
            // Footer ads are skipped silently
            "footer_ad" -> null
            "link" -> AppGson.CUSTOM.fromJson(json, Link::class.java)
            // This key comes from the enum through getUnformattedName() rather than a literal, so
            // it matches whatever string that function returns.
            ContentType.product_gallery.getUnformattedName() -> getProductGalleryContent(json)
            else -> {
                // Unknown types are logged to standard output as a warning and dropped, rather
                // than failing the whole parse.
                println("$LOG_TAG W: Unrecognized ContentType: $type")
                null
            }
        }
    }

    /**
     * Binds the JSON as ProductGallery, then sets type to ContentType.product_gallery. A null
     * result from fromJson is returned without the assignment.
     */
    private fun getProductGalleryContent(json: JsonElement): ProductGallery? {
        return AppGson.CUSTOM.fromJson<ProductGallery>(json, ProductGallery::class.java)
            ?.also { it.type = ContentType.product_gallery }
    }
}
