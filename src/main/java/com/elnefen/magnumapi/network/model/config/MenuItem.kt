/*
 * Holds one menu entry as a mutable, Java-serializable record whose subsection list nests further
 * entries, forming a tree.
 */
package com.elnefen.magnumapi.network.model.config

import java.io.Serializable

data class MenuItem(
    var type: MenuType? = null,
    var text: String? = null,
    var coid: Int = 0,
    var endpoint: String? = null,
    var deeplink: String? = null,
    var ad_tag: String? = null,
    var sales: Boolean = false,
    var subsection: List<MenuItem>? = null
) : Serializable
