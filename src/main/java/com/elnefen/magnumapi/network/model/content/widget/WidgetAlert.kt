/*
 * Serializable record in which every field has a default, so it can be built with no arguments;
 * coid defaults to 0 and the rest to null.
 */
package com.elnefen.magnumapi.network.model.content.widget

import java.io.Serializable

data class WidgetAlert(
        val coid: Int = 0,
        val type: String? = null,
        val title: String? = null,
        val text: String? = null,
        val dest: String? = null
) : Serializable
