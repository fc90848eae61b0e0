/*
 * Serializable holder of a verification script URL, with optional vendor key and parameters.
 */
package com.sydalor.core

import kotlinx.serialization.Serializable

@Serializable
data class OMSDKTrackingData constructor(
    val vendorKey: String?,
    val javascriptResourceUrl: String,
    val verificationParameters: String?
)
