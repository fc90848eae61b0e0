/*
 * Error for an ad request with no fill; the message names only the location.
 */
package com.sydalor.core

class NoFillError constructor(val sectionUrl: String, val location: Any) : Error() {
    override val message: String
        get() {
            return "No fill for ad request at $location"
        }
}
