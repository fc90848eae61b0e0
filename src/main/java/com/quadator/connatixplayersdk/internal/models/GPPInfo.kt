package com.quadator.connatixplayersdk.internal.models

import kotlinx.serialization.Serializable

/**
 * IAB GPP consent (GPP string and the applicable section ids); empty until set.
 */
@Serializable
data class GPPInfo(
    val gppString: String? = null,
    val gppSid: String? = null
)
