/*
 * Names the two player products, each tied to its internal API entry and to the global object name
 * its page script uses. Only Elements picks a different name for the content-only domain.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.API

/**
 * The two Connatix player products the SDK can render.
 */
enum class PlayerType(internal val api: API) {
    ELEMENTS(API.ELEMENTS),
    PLAYSPACE(API.PLAYSPACE);

    /**
     * Name of the global object the loader script (API.apiPath) defines; the page queues its
     * render call on `<prefix>.cmd`. The content-only Elements script is served under its own name.
     */
    internal fun prefix(useContentOnlyDomain: Boolean): String = when (this) {
        ELEMENTS -> if (useContentOnlyDomain) "cnxcd" else "cnx"
        PLAYSPACE -> "cnxps"
    }
}
