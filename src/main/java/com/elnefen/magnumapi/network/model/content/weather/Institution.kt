/*
 * Serializable record in which every field is nullable, including a Date and an optional list of
 * DayPartsStub entries.
 */
package com.elnefen.magnumapi.network.model.content.weather

import java.io.Serializable
import java.util.Date

data class Institution(
        val id: String?,
        val name: String?,
        val pub_date: Date?,
        val city: String?,
        val state: String?,
        val status: String?,
        val dayparts: List<DayPartsStub>?
) : Serializable
