/*
 * Serializable container of a nullable ArrayList of WidgetAlert entries plus numeric and boolean
 * settings; every field has a default, so it can be built with no arguments.
 */
package com.elnefen.magnumapi.network.model.content.widget

import java.io.Serializable
import java.util.ArrayList

data class WidgetAlerts(
        val alerts: ArrayList<WidgetAlert>? = null,
        val reload: Int = 0,
        val rotate: Boolean = false,
        val rotate_sec: Int = 0
) : Serializable
