/*
 * Top-level config that nests a FreeWheelFireTVConfig beside four strings, each nullable and null
 * by default.
 */
package com.elnefen.magnumapi.network.model.config

import java.io.Serializable

data class FreewheelConfig(

    val firetv: FreeWheelFireTVConfig? = null,

    val publica_url_firetv: String? = null,

    val publica_url_androidphone: String? = null,

    val cs_admanager_firetv: String? = null,

    val ss_admanager_firetv: String? = null

) : Serializable
