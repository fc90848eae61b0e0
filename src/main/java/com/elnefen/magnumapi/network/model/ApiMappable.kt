package com.elnefen.magnumapi.network.model

import com.elnefen.magnumapi.network.WeatherDataGetter

interface ApiMappable {
    /*
     * This function should map the object onto itself.
     */
    fun postMap()
    companion object {
        // Both properties are lateinit, so each must be assigned before its first read or Kotlin
        // throws UninitializedPropertyAccessException.
        lateinit var activeZipProvider: () -> String
        lateinit var weatherDataGetter: WeatherDataGetter
    }
}
