/*
 * String constants for alert bar destination types: weather, closings and detail.
 */
package com.elnefen.magnumapi.network.model.type

object AlertbarDestType {
  const val WEATHER = "weather"
  const val CLOSINGS = "closings"
  const val DETAIL = "detail"
}
