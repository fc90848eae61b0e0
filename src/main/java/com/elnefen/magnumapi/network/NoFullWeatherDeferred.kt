/*
 * Returns null for full weather; the suspend modifier is unneeded, hence the suppression.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.FullWeather

@Suppress("RedundantSuspendModifier")
internal suspend fun noFullWeatherDeferred(): FullWeather.BodyResponse? = null
