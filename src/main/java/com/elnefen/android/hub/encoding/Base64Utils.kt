/*
 * Encodes a string's bytes (UTF-8 by default) as Base64 on one line, without line breaks.
 */
package com.elnefen.android.hub.encoding

import android.util.Base64
import java.nio.charset.Charset

fun String.toBase64(): String {
    return encode64(this)
}

fun encode64(str: String, charset: Charset = Charsets.UTF_8): String {
    return Base64.encodeToString(str.toByteArray(charset), Base64.NO_WRAP)
}
