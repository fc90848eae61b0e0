/*
 * Pairs the shared status header with the categorized map payload; either may be null.
 */
package com.elnefen.utilitymap.data.model

data class UtilityMapQueryHandlerResponse(
    val head: UtilityMapHead?,
    val data: UtilityMapData?
)
