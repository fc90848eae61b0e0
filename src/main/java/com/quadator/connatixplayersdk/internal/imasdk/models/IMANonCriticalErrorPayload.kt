package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

/**
 * Detail of an ad error the player may carry on after.
 */
@Serializable
internal data class IMANonCriticalErrorPayload(
    val errorCode: Int,
    val errorMessage: String? = null
)
