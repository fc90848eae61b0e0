package com.torneren.android.app.utils.kotlinextensions

import android.net.Uri
import android.text.Html
import android.text.Spanned
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * @return [String] with the first digit in the original [String]
 */
fun String?.getFirstDigit(): String? = this?.find { it.isDigit() }?.toString()

/**
 * These names stand in for ol, ul and li in replaceBrokenHtmlListTags, so the tag handler sees
 * these names instead of the list tags.
 */
const val REPLACEMENT_OL = "htv_ol"
const val REPLACEMENT_UL = "htv_ul"
const val REPLACEMENT_LI = "htv_li"

/**
 * @return [Uri] parsed from this [String], or from an empty [String] if this is null
 */
fun String?.asUri(): Uri = Uri.parse(this ?: "")

/**
 * @return a [String] representation of this [String], representing a [HttpUrl]. If [HttpUrl]
 * cannot be parsed, the original [String] is returned.
 */
fun String.changeUrlHostTo(
        newHost: String
): String {
    // A string that OkHttp cannot parse as an http or https URL is returned unchanged.
    val httpUrl = this.toHttpUrlOrNull() ?: return this
    return try {
        // The builder throws on an invalid host, and the catch then hands back the original
        // string.
        httpUrl.newBuilder()
                .host(newHost)
                .build()
                .toString()
    } catch (e: Exception) {
        e.printStackTrace()
        this
    }
}

/**
 * @return a [String] representation of this [String], representing a [HttpUrl] with
 * a request parameter. If [HttpUrl] cannot be parsed, the original [String] is returned.
 */
fun String.addGETParam(newParam: String, newParamValue: String? = null): String {
    val httpUrl = this.toHttpUrlOrNull() ?: return this
    return try {
        // A null value adds the name with no value, e.g. "?flag".
        httpUrl.newBuilder().addQueryParameter(newParam, newParamValue).build().toString()
    } catch (e: Exception) {
        e.printStackTrace()
        this
    }
}

/**
 *  Parses an html string to spanned, to be used in a textview.
 */
fun String?.fromHtml(): Spanned {
    val result: Spanned
    // Lists handling (ol, ul, li) & replacing new line chars with <br> as Html.fromHtml doesn't do it
    val fixedHtml = (this ?: "").replace("\n", "<br />").replaceBrokenHtmlListTags()
    result = Html.fromHtml(fixedHtml, Html.FROM_HTML_MODE_LEGACY, null, HtmlListTagHandler())
    return result
}

/**
 *  Replaces some tags that break the [Html.fromHtml] method
 */
fun String.replaceBrokenHtmlListTags(): String {
    // Opening tags are matched by prefix only, so attributes such as "<ul class=...>" are kept on
    // the renamed tag.
    var htmlString: String = this
    htmlString = htmlString
            .replace("<ul", "<$REPLACEMENT_UL")
            .replace("</ul>", "</$REPLACEMENT_UL>")
            .replace("<ol", "<$REPLACEMENT_OL")
            .replace("</ol>", "</$REPLACEMENT_OL>")
            .replace("<li", "<$REPLACEMENT_LI")
            .replace("</li>", "</$REPLACEMENT_LI>")

    return htmlString
}
