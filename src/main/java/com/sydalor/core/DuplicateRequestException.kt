package com.sydalor.core

/**
 * Thrown when an ad request for the same section and location is detected twice.
 */
class DuplicateRequestException(
    val sectionUrl: String,
    val location: Any
) : Exception() {
    /**
     * location is rendered with its toString(), since it may be any type.
     */
    override val message: String
        get() = "Duplicate request detected. Cancelling request for ad at location '${location}' " +
                "in section '${sectionUrl}'"
}
