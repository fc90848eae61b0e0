/*
 * An ad slot that reports both placeholder and invalid, holds no ad data, and has an empty
 * cleanup.
 */
package com.sydalor.core

class CorePlaceholderAdWrapper : CoreAdDataWrapper {

    override fun isPlaceholder(): Boolean = true
    override fun isInvalid(): Boolean = true
    override val coreAdData: CoreAdData? = null

    override fun cleanup() {

    }
}
