/*
 * Returns the SHA-256 of a string's UTF-8 bytes as 64 lowercase hex characters.
 */
package com.torneren.android.app.utils

import java.security.MessageDigest

object HashUtils {

    fun getSHA256(data: String): String {
        val bytes = data.toByteArray()
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(bytes)
        return digest.fold("") { str, it -> str + "%02x".format(it) }
    }
}
