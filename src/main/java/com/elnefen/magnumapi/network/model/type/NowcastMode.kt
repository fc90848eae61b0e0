/*
 * Lowercase entry names, with the naming inspection suppressed to allow them.
 */
package com.elnefen.magnumapi.network.model.type

/**
 * State of the nowcast stream: live now, on demand, or starting later.
 */
@Suppress("EnumEntryName")
enum class NowcastMode {
    live,
    demand,
    upcoming
}
