package com.sydalor.core

/**
 * CoreAdDataWrapper that holds no ad data and is always invalid.
 */
class CoreUnfilledAdWrapper: CoreAdDataWrapper {
    private val invalid: Boolean = true

    override fun isInvalid(): Boolean {
        return invalid
    }

    override val coreAdData: CoreAdData?
        get() = null

    /**
     * Reports false, so an unfilled wrapper stays distinct from a placeholder.
     */
    override fun isPlaceholder(): Boolean {
        return false
    }

    override fun cleanup() {
    }
}
