/*
 * Names a WeatherLocationUnit through a ZipQueries lookup of its zip, falling back to a query
 * built from zip and city.
 */
@file:JvmName("WeatherLocationViewHolderKt")

package com.torneren.android.app.feed.views

import com.elnefen.magnumapi.network.model.unit.WeatherLocationUnit
import com.torneren.android.app.utils.location.ZipQueries

val WeatherLocationUnit.name: String
    get() = (ZipQueries.instance.get(zip) ?: ZipQueries.ZipQuery(zip, city)).getName()
