/*
 * Pairs the shared status header with the eligibility payload; either may be null.
 */
package com.elnefen.utilitymap.data.model

data class UtilityMapEligibilityResponse(
    val head: UtilityMapHead?,
    val data: UtilityMapEligibilityData?
)
