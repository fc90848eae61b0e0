/*
 * Three states share one type; coreAdData is nullable, so readers cannot assume an ad is present.
 */
package com.sydalor.core

/**
 * What the section caches hold at a placement: a real ad, a placeholder for a request in flight or
 * an unfilled slot.
 */
interface CoreAdDataWrapper {
    fun isPlaceholder(): Boolean
    fun isInvalid(): Boolean
    val coreAdData: CoreAdData?
    fun cleanup()
}
