/*
 * Entry names must equal the type strings exactly, including underscores and case. The ad and
 * weather kinds are listed among the story kinds, and MrecUnit is built with mrec.
 */
package com.elnefen.magnumapi.network.model.type

/**
 * The kinds of feed unit; the names are the values of the units' "type" keys.
 */
@Suppress("EnumEntryName")
enum class UnitType {
    story,
    tab,
    top_story,
    section,
    on_air_promo,
    vl1box,
    weather_location,
    news_team,
    mrec,
    sponsor,
    weather_lead,
    weather_home,
    weather_hourly_carousel,
    weather_weekend,
    weather_extended_carousel,
    hurricane_threat_meter,
    utility_map,
    commerce
}
