package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

/**
 * The page's resizeAd command: the new ad slot size and the view mode it is shown in
 * (an IMAViewMode value such as "normal", as the page writes it).
 */
@Serializable
internal data class IMAExternalResizeAdPayload(
    override val id: String,
    val width: Int,
    val height: Int,
    val viewMode: String? = null
) : IMAExternalPayload
