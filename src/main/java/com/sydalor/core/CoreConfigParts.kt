/*
 * Serializable config pieces in which every field has a default, so a config lacking a key decodes
 * to the values shown here. The default pattern's lazy match stops at the first closing brace: in
 * ntvDfpParams={"ntv_a":"1"}, group 1 is {"ntv_a":"1"}.
 */
package com.sydalor.core

import kotlinx.serialization.Serializable

/**
 * Parts of [CoreConfig] ("dfpParams", "dfpTestMode", "url", "testAds"), as the readers use them.
 */

/**
 * How parameters are found in a GAM banner creative: [pattern] captures the JSON blob (group 1),
 * the key names pick the values out of it.
 */
@Serializable
data class GAMParameters(
    val pattern: String = "ntvDfpParams=(\\{.*?\\})",
    val adUnit: String = "ntv_au",
    val a: String = "ntv_a",
    val b: String = "ntv_b",
    val c: String = "ntv_c",
    val m: String = "ntv_m",
    val z: String = "ntv_z",
    val clickTracker: String = "ntv_ct",
) {
    /**
     * Each key accessor only returns its matching field; for example, aKey() gives "ntv_a" unless
     * the config overrides a.
     */
    fun adUnitKey() = adUnit
    fun aKey() = a
    fun bKey() = b
    fun cKey() = c
    fun mKey() = m
    fun zKey() = z
    fun clickTrackerKey() = clickTracker
}

/** Values of a GAM test request, and the section URL that forces a failed ad. */
@Serializable
data class GAMTest(
    val adUnit: String = "",
    val keyC: String = "",
    val keyZ: String = "",
    val forceAdFailure: String = "",
)

/** Ad request paths on the ad host, for production and for test mode. */
@Serializable
data class UrlConfiguration(
    val prodUrl: String = "/serve",
    val testUrl: String = "/serve",
)

/** Ad ids of the test ads, per type, with their line item and section. */
@Serializable
data class TestAdConfiguration(
    val testLineItem: String = "",
    val nativeAd: String = "",
    val display: String = "",
    val videoClickToPlay: String = "",
    val videoScrollToPlay: String = "",
    val videoVastClick: String = "",
    val videoVastScroll: String = "",
    val story: String = "",
    val sectionUrl: String = "",
)
