package com.elnefen.android.hub.encoding

import java.security.MessageDigest

object HashUtils {

    private const val SHA_256 = "SHA-256"

    /**
     * Create a SHA-256 hash from [input]
     */
    fun sha256(input: String) = hashString(SHA_256, input)

    /**
     * Hash [input] using given [type] algorithm
     */
    internal fun hashString(type: String, input: String): String {
        val bytes = MessageDigest
            .getInstance(type)
            .digest(input.toByteArray())

        // Each byte becomes two lowercase hex chars; for example -1 masks to 0x0f,0x0f and gives
        // "ff".
        return bytes.map { it.toInt() }.joinToString("") {
            HEX_CHARS[it shr 4 and 0x0f].toString() + HEX_CHARS[it and 0x0f].toString()
        }
    }

    /** available bytes to hex representation */
    private const val HEX_CHARS = "0123456789abcdef"

}
