/*
 * Holds the CCPA fields a station's AppConfig supplies, with missing strings stored as empty.
 */
package com.torneren.android.app.ccpa

data class CCPAStationSettings(
    val ccpaEnabled: Boolean,
    val buttonText: String,
    val buttonUrl: String,
    val dpCf: Boolean,
    val dpCfUrl: String,
)
