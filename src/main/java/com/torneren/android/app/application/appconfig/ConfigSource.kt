package com.torneren.android.app.application.appconfig

/**
 * Closed set of places a config can come from; the manager tries them in a fixed order.
 */
sealed class ConfigSource {
    /**
     * Indicates that sources should be fetched from the API.
     */
    object Api : ConfigSource()

    /**
     * Indicates that sources should be fetched from a baked-in json file.
     */
    object BakedInFile : ConfigSource()

    /**
     * Indicates that sources are in the device's storage.
     */
    object DeviceStorage : ConfigSource()
}
