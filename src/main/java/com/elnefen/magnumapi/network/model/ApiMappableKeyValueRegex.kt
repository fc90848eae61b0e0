package com.elnefen.magnumapi.network.model

import kotlin.text.Regex

/**
 * Internal helper class for K, V pair pattern matching.
 */
internal data class ApiMappableKeyValueRegex(val input: String, val field: String, val value: String) {
    companion object {

        /**
         * This regex must, as it is implemented, have capture groups inside
         * of it, so that we can verify its completeness/correctness.
         */
        val PATTERN = Regex("\\{(.+)=(.+)\\}")

        fun executeRegex(input: String): ApiMappableKeyValueRegex? {
            // Groups are greedy, so "{a=b=c}" yields field "a=b" and value "c"; input without
            // braces or "=" returns null.
            return PATTERN.matchEntire(input)?.groupValues?.takeIf { it.size == 3 }?.run {
                // Index 0 is the whole matched text, braces included.
                ApiMappableKeyValueRegex(this[0], this[1], this[2])
            }
        }
    }
}
