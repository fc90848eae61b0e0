/*
 * Value key pairing a location with a container; equality compares both.
 */
package com.sydalor.core

data class PlacementKey constructor(val location: Any, val container: Any)
