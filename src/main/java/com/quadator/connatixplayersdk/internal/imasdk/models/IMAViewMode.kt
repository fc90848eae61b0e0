/*
 * Serializable view mode enum whose string values map back to entries by exact match.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

@Serializable
enum class IMAViewMode(val value: String) {
    FULLSCREEN("fullscreen"),
    NORMAL("normal"),
    THUMBNAIL("thumbnail");

    companion object {
        internal fun fromString(value: String): IMAViewMode {
            // Throws NoSuchElementException if nothing matches.
            return entries.first { it.value == value }
        }
    }
}
