package com.sydalor.core

/**
 * Always invalid and never carries ad data, so getCoreAdData always returns null.
 */
class CorePlaceholderAdWrapper : CoreAdDataWrapper {

    override val isPlaceholder: Boolean = true
    override val isInvalid: Boolean = true
    override fun getCoreAdData(): CoreAdData? = null

    override fun cleanup() {

    }
}
