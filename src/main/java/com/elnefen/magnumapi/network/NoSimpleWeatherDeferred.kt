/*
 * Returns null for simple weather; the suspend modifier is unneeded, hence the suppression.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.SimpleWeather

@Suppress("RedundantSuspendModifier")
internal suspend fun noSimpleWeatherDeferred(): SimpleWeather? = null
