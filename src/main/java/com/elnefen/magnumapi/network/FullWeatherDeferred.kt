/*
 * Fetches full weather by delegating to the service's getFullWeatherInfo.
 */
package com.elnefen.magnumapi.network

internal suspend fun ApiServiceImpl.fullWeatherDeferred() = getFullWeatherInfo()
