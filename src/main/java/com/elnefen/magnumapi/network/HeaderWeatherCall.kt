/*
 * Fetches weather through getSimpleWeatherInfo, the same call simpleWeatherDeferred makes.
 */
package com.elnefen.magnumapi.network

internal suspend fun ApiServiceImpl.headerWeatherCall() = getSimpleWeatherInfo()
