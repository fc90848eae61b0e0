/*
 * Wraps one nullable eligibility flag, so absence differs from an explicit false.
 */
package com.elnefen.utilitymap.data.model

data class UtilityMapEligibilityData(
    val eligible: Boolean?
)
