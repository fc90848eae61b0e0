/*
 * Loads simple and full weather at the same time in the caller's scope, fetching only the kinds
 * whose flag is set. A kind whose flag is not set comes back as null. When neither flag is set, no
 * coroutine is launched and (null, null) is returned.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.SimpleWeather

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun ApiServiceImpl.necessaryWeatherData(scope: CoroutineScope, needSimpleWeather: Boolean, needFullWeather: Boolean): Pair<SimpleWeather?, FullWeather.BodyResponse?> = if (needSimpleWeather || needFullWeather) {
    val simpleWeatherDeferred = scope.async {
        if (needSimpleWeather) {
            this@necessaryWeatherData.simpleWeatherDeferred()
        } else {
            noSimpleWeatherDeferred()
        }
    }
    val fullWeatherDeferred = scope.async {
        if (needFullWeather) {
            this@necessaryWeatherData.fullWeatherDeferred()
        } else {
            noFullWeatherDeferred()
        }
    }
    // Both asyncs are started before either await, so the two fetches overlap.
    val simpleWeatherResponse = simpleWeatherDeferred.await()
    val fullWeatherResponse = fullWeatherDeferred.await()
    Pair(simpleWeatherResponse, fullWeatherResponse)
} else Pair(null, null)
