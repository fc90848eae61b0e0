/*
 * One midroll entry: tpos defaults to 0, while the strings default to null.
 */
package com.elnefen.magnumapi.network.model.config

import java.io.Serializable

data class FreeWheelOttMidrollInfo(

    val ptgt: String? = null,

    val slid: String? = null,

    val tpos: Int? = 0

) : Serializable
