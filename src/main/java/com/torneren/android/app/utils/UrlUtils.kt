/*
 * Turns HTML-like strings into clickable TextView text and normalizes URLs. setStringWithHrefs
 * turns newlines into breaks, repairs list tags, parses the HTML and trims it. It then rewrites
 * "content/" links into GetContentSpan spans and can swap clickable spans for versions without
 * underlines, before setting the text and the link movement method. getUrls reads the URLs back
 * out of a Spanned.
 */
package com.torneren.android.app.utils

import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.widget.TextView
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.kotlinextensions.HtmlListTagHandler
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.replaceBrokenHtmlListTags
import com.torneren.android.app.utils.span.ClickableSpanNoUnderline
import com.torneren.android.app.utils.span.GetContentSpan
import com.torneren.android.app.utils.span.URLSpanNoUnderline
import com.torneren.android.app.utils.span.trimSpannable
import timber.log.Timber

private const val CONTENT_PATH = "content/"

fun getURLWithProtocol(url: String) = when {
    url.isEmpty() -> ""
    else ->
        (
            if (url.startsWith("www.") ||
                url.startsWith("http://") or url.startsWith("https://")
            ) {
                url
            } else {
                "www.$url"
            }
            ).let { newUrl ->
            if (newUrl.startsWith("http://") || newUrl.startsWith("https://")) {
                newUrl
            } else {
                "https://$url"
            }
        }
}

fun TextView.setStringWithHrefs(
    activity: HTVActivity,
    inStr: String?,
    hideUnderlines: Boolean = true
) = setStringWithHrefs(activity, inStr, this, hideUnderlines)

fun setStringWithHrefs(
    activity: HTVActivity,
    inStr: String?,
    textView: TextView,
    hideUnderlines: Boolean = true
): Boolean {

    // Returns true only when non-empty text was set; null or empty input clears the view and
    // returns false.
    inStr?.let {
        if (inStr.isNotEmpty()) {

            // Look for newline characters and turn them into HTML line breaks.
            val withBR = inStr.replace("\n", "<br />")

            // Try to fix broken HTML lists.
            var ss: String = withBR.replaceBrokenHtmlListTags()

            // Convert the HTML to a spanned.
            val spanned = Html.fromHtml(ss, Html.FROM_HTML_MODE_LEGACY, null, HtmlListTagHandler())

            // Get rid of the white space that surrounds a spanned.
            val trimmed = trimSpannable(spanned as SpannableStringBuilder) as Spannable

            // Replace the custom "content/" links.
            contentUrls(activity, trimmed)

            // Underlines are removed only after the content links have been rewritten, so
            // contentUrls sees the URLSpan objects that Html.fromHtml created.
            if (hideUnderlines) {
                removeUnderlines(trimmed)
            }

            textView.text = trimmed

            // A VerifyError here is only logged; the text has already been set and the method
            // still returns true.
            try {
                textView.movementMethod = LinkMovementMethod.getInstance()
            } catch (e: VerifyError) {
                Timber.tag(activity.LOG_TAG)
                Timber.e(e, "Error trying to set movement method")
            }

            return true
        }
    }
    textView.text = ""
    return false
}

private fun removeUnderlines(spannable: Spannable?) {
    spannable?.let {
        val spans: Array<ClickableSpan> =
            spannable.getSpans(0, spannable.length, ClickableSpan::class.java)
        // getSpans returns a new array, so removing and re-adding spans inside the loop does not
        // disturb the iteration.
        for (span in spans) {
            // The positions are read before removeSpan, because a detached span no longer has a
            // start or end in the spannable.
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            spannable.removeSpan(span)
            val new = if (span is URLSpan) {
                URLSpanNoUnderline(span.url)
            } else {
                ClickableSpanNoUnderline(span)
            }
            // The replacement covers the original range. URLSpans keep their url, and other
            // clickable spans are wrapped.
            spannable.setSpan(new, start, end, 0)
        }
    }
}

/**
 * Collects the url of every URLSpan in the text; a body with two links yields both link strings.
 */
fun getUrls(spanned: Spanned) = spanned
    .getSpans(0, spanned.length, URLSpan::class.java)
    .map { it.url }

private fun contentUrls(context: HTVActivity, spannable: Spannable?) {
    spannable?.let {
        val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        for (span in spans) {

            val url = span.url

            // Only URLs that start with "content/" are handled here; all other links keep their
            // URLSpan.
            if (url.indexOf(CONTENT_PATH) == 0) {
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)
                spannable.removeSpan(span)

                // The id is the text after the last slash, so "content/article/123" gives coid
                // 123.
                val lastIndex = url.lastIndexOf('/')
                val id = if (lastIndex > -1) {
                    url.substring(lastIndex + 1, url.length)
                } else {
                    ""
                }
                // A non-numeric, empty or Int-overflowing id, such as the one from "content/" or
                // "content/abc", is logged and skipped. Its original span was already removed, so
                // that text is left without a link.
                val coid = try {
                    id.toInt()
                } catch (e: Exception) {
                    Timber.tag("UrlUtils")
                    Timber.i("url: $url - coidString: $id")
                    Timber.tag(context.LOG_TAG)
                    Timber.e(e, "Unexpected content URI: $url")
                    continue
                }
                spannable.setSpan(GetContentSpan(context, coid), start, end, 0)
            }
        }
    }
}
