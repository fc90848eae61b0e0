/*
 * The lowercase entry names double as the config strings, which is why the naming inspection is
 * suppressed. Renaming an entry changes which config value it matches.
 */
package com.elnefen.magnumapi.network.model.config

/**
 * What a menu item of the config opens; the names are the values of the config's "type" keys.
 */
@Suppress("EnumEntryName")
enum class MenuType {
    feed,
    content,
    search,
    settings,
    alerts,
    alerts_custom,
    closings,
    ccpa,
    webview
}
