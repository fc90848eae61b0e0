/*
 * Holds optional ad parameter strings, all defaulting to null, and implements Serializable for
 * Java serialization.
 */
package com.elnefen.magnumapi.network.model.config

import java.io.Serializable

data class FreeWheelBusinessUnitAdParams(

    val crtp: String? = null,

    val flags_fire: String? = null,

    val maxd: String? = null,

    val prof_fire: String? = null,

    val prof_androidphone: String? = null,

    val resp: String? = null
) : Serializable
