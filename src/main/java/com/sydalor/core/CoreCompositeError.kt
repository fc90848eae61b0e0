/*
 * An error record with three constructor fields plus three mutable flags in the body; every
 * construction runs the enrichment hook.
 */
package com.sydalor.core

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * An error as the SDK reports it: the error object (kept in memory only), a context message and
 * the URL it relates to. Serialized as the body of a client error log.
 */
@Serializable
data class CoreCompositeError @JvmOverloads constructor(
    @Transient val anyError: Any? = null,
    var contextMsg: String? = null,
    val relatedUrl: String? = null,
) {
    var isFatal: Boolean = false
    var isException: Boolean = false
    var stackTrace: String? = null

    /**
     * Declared after isFatal, isException and stackTrace, so those are already false or null when
     * enrichContext runs and cannot overwrite what it sets.
     */
    init {
        CoreErrorUtil.enrichContext(this)
    }

    /** Records this error as fatal, so the stash is persisted for the next launch as well. */
    fun reportAsFatal() {
        CoreErrorReporting.reportFatal(this)
    }
}
