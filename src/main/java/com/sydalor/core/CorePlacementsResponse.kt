/*
 * Holds a placements response: the system configuration plus the list of placements.
 */
package com.sydalor.core

import kotlinx.serialization.Serializable

@Serializable
internal data class CorePlacementsResponse(
    val sys: CoreSystemConfig,
    val placements: List<CorePlacement>
)
