/*
 * Turns off automatic prefetching on the wrapper; a null wrapper is ignored.
 */
package com.sydalor.core

internal fun disableAutoPrefetching(adWrapper: CoreSectionWrapper?) {
    adWrapper?.setAutoPrefetching(false)
}
