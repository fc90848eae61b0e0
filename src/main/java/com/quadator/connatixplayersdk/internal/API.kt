/*
 * Builds the protocol-relative script path for a player type, with customer and player ids as
 * query parameters. Only ELEMENTS changes host for the content-only domain; PLAYSPACE returns the
 * same path either way.
 */
package com.quadator.connatixplayersdk.internal

internal enum class API {

    ELEMENTS,
    PLAYSPACE
    ;

    internal fun apiPath(customerId: String, playerId: String, useContentOnlyDomain: Boolean): String {
        return if (useContentOnlyDomain) {
            when (this) {
                ELEMENTS -> "//cd.thecontentserver.com/player.omid.js?cid=$customerId&pid=$playerId"
                PLAYSPACE -> "//cd.connatix.com/connatix.playspace.omid.js?cid=$customerId&pid=$playerId"
            }
        } else {
            when (this) {
                ELEMENTS -> "//cd.connatix.com/connatix.player.omid.js?cid=$customerId&pid=$playerId"
                PLAYSPACE -> "//cd.connatix.com/connatix.playspace.omid.js?cid=$customerId&pid=$playerId"
            }
        }
    }
}
