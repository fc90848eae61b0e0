/*
 * Groups a list of Institution records under one Char key, as a Serializable value.
 */
package com.elnefen.magnumapi.network.model.content.weather

import java.io.Serializable

data class Closing(val letter: Char,
                   val institutions: List<Institution>
) : Serializable
