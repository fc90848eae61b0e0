/*
 * Defines the two request errors, both subclasses of Error, and a no-fill hook that only forwards
 * to disableAutoPrefetching.
 */
package com.sydalor.core

/** What an ad request's failure callback receives. */
typealias NativoRequestError = Throwable

/** The device is offline, so no request was made for the section. */
class NetworkConnectionError(val sectionUrl: String) : Error() {
    /**
     * The message is built on each read, so it always matches sectionUrl. Because these are Error
     * subclasses, catch blocks typed Exception do not catch them.
     */
    override val message: String
        get() = "No internet connection. Failed to request ad in section: $sectionUrl"
}

/** The ad server answered with no placement for the section. */
class InvalidSectionError(val sectionUrl: String) : Error() {
    override val message: String
        get() = "Invalid section '$sectionUrl'. The ad server returned no placement for it."
}

/** Options of a prefetch request. */
data class CoreUrlParamsOptions(val params: Map<String, Any?> = emptyMap())

/**
 * After a no-fill, tells the section no ad came in, which also ends its auto-prefetching.
 */
internal fun refreshSectionFill(wrapper: CoreSectionWrapper?) {
    /**
     * A null wrapper is passed on as it is.
     */
    disableAutoPrefetching(wrapper)
}
