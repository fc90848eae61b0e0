/*
 * Entry names must equal the style strings exactly, including underscores and case.
 */
package com.elnefen.magnumapi.network.model.type

/**
 * How a feed unit is drawn; the names are the values of the units' "style" keys.
 */
@Suppress("EnumEntryName")
enum class SectionStyle {
    dark,
    weather,
    severe_banner,
    politics_banner
}
