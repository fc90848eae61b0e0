package com.quadator.connatixplayersdk.internal.models

import kotlinx.serialization.Serializable

/**
 * IAB TCF consent (TC string and whether GDPR applies); empty until set.
 */
@Serializable
data class TCFInfo(
    val tcString: String? = null,
    val gdprApplies: Int? = null
)
