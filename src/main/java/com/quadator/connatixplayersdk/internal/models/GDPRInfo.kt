package com.quadator.connatixplayersdk.internal.models

import kotlinx.serialization.Serializable

/**
 * GDPR consent as the consent platform gave it; empty until set.
 */
@Serializable
data class GDPRInfo(
    val gdprApplies: Boolean? = null,
    val consentString: String? = null
)
