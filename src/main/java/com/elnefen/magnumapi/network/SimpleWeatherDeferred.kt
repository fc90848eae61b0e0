/*
 * Fetches simple weather by delegating to the service's getSimpleWeatherInfo.
 */
package com.elnefen.magnumapi.network

internal suspend fun ApiServiceImpl.simpleWeatherDeferred() = getSimpleWeatherInfo()
