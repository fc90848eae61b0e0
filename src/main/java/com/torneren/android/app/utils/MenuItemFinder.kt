/*
 * Searches a nested config menu for the first item matching a type, endpoint, ad tag or deeplink.
 * Every public lookup builds a predicate and hands it to findFirst, which walks items and their
 * subsections recursively. An item is therefore tested before its own children, and its children
 * before its later siblings.
 */
package com.torneren.android.app.utils

import com.elnefen.magnumapi.network.model.config.MenuItem
import com.elnefen.magnumapi.network.model.config.MenuType

/**
 * Looks up items of the config's menu, subsections included (depth first, in menu order).
 */
object MenuItemFinder {

    @JvmStatic
    fun getFirstMenuItemOfType(menu: List<MenuItem>?, type: MenuType): MenuItem? =
        findFirst(menu) { it.type == type }

    /**
     * Endpoints compare without case and without a trailing slash.
     */
    @JvmStatic
    fun getMenuItemWithMatchingEndpoint(menu: List<MenuItem>?, endpoint: String?): MenuItem? {
        // Blank input never matches anything, and items whose own field is blank are skipped too.
        if (endpoint.isNullOrBlank()) return null
        val wanted = endpoint.normalized()
        return findFirst(menu) { !it.endpoint.isNullOrBlank() && it.endpoint!!.normalized() == wanted }
    }

    @JvmStatic
    fun getMenuItemWithMatchingAdtag(menu: List<MenuItem>?, adTag: String?): MenuItem? {
        if (adTag.isNullOrBlank()) return null
        val wanted = adTag.normalized()
        return findFirst(menu) { !it.ad_tag.isNullOrBlank() && it.ad_tag!!.normalized() == wanted }
    }

    /**
     * The link may be the item's deeplink itself ("native/weather/radar") or a whole link that
     * ends with it ("ksbw://native/weather/radar"); either side's scheme is left out, so a link's
     * path also matches an item whose whole link ends with it
     * ("ksbw://native/settings" against "https://www.wtnr.example/native/settings").
     */
    @JvmStatic
    fun getMenuItemWithMatchingDeeplink(menu: List<MenuItem>?, deeplink: String?): MenuItem? {
        if (deeplink.isNullOrBlank()) return null
        val wanted = getPathFromDeeplink(originalUrl = deeplink).normalized()
        return findFirst(menu) { item ->
            val itemLink = item.deeplink?.let { getPathFromDeeplink(originalUrl = it) }?.normalized()
            // Equal, or either ends with the other after a slash: "native/weather/radar" matches
            // an item "weather/radar", but "radar" does not match "weatherradar", because a slash
            // must come before the shorter one.
            !itemLink.isNullOrBlank() && (wanted == itemLink || wanted.endsWith("/$itemLink") || itemLink.endsWith("/$wanted"))
        }
    }

    /**
     * Trims whitespace, then trailing slashes, then lowercases, so " Native/Radar// " becomes
     * "native/radar".
     */
    private fun String.normalized() = trim().trimEnd('/').lowercase()

    /**
     * Returning from inside forEach leaves the whole function, so the first hit ends the search at
     * every depth; a null or empty list gives null.
     */
    private fun findFirst(menu: List<MenuItem>?, predicate: (MenuItem) -> Boolean): MenuItem? {
        menu?.forEach { item ->
            if (predicate(item)) return item
            // A null subsection returns null at once, and the walk goes on with the next sibling.
            findFirst(item.subsection, predicate)?.let { return it }
        }
        return null
    }
}
