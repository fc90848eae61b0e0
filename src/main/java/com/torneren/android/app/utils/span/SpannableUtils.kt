/*
 * Builds styled text in two ways: it strips leading and trailing newline characters from a builder
 * while keeping its spans, and it underlines a whole plain string.
 */
package com.torneren.android.app.utils.span

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan

fun trimSpannable(spannable: SpannableStringBuilder?): SpannableStringBuilder? {
    if (spannable == null) return null

    var trimmedSpannableString = spannable.toString()
    var trimStart = 0
    var trimEnd = 0

    // Only "\n" is counted, so spaces and "\r" stay in place, and text made only of newlines is
    // all counted here.
    while (trimmedSpannableString.isNotEmpty() && trimmedSpannableString.startsWith("\n")) {
        trimmedSpannableString = trimmedSpannableString.substring(1)
        trimStart++
    }
    while (trimmedSpannableString.isNotEmpty() && trimmedSpannableString.endsWith("\n")) {
        trimmedSpannableString =
            trimmedSpannableString.substring(0, trimmedSpannableString.length - 1)
        trimEnd++
    }

    // This mutates and returns the same builder, and the second delete uses its already shortened
    // length, so "\n\nab\n" gives trimStart 2 and trimEnd 1, leaving "ab\n" and then "ab".
    return spannable.delete(0, trimStart).delete(spannable.length - trimEnd, spannable.length)
}

fun getUnderlinedSpannable(srcString: String): SpannableString {
    val spanString = SpannableString(srcString)
    spanString.setSpan(UnderlineSpan(), 0, srcString.length, 0)

    return spanString
}
