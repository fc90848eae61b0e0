/*
 * Lets Gson parse JSON by reified type parameter and turn any value into JSON.
 */
package com.elnefen.android.hub

import com.google.gson.Gson
import com.google.gson.JsonElement

inline fun <reified T> Gson.fromJson(json: String): T = this.fromJson(json, T::class.java)
inline fun <reified T> Gson.fromJson(json: JsonElement): T = this.fromJson(json, T::class.java)
/**
 * Creates a new Gson on each call unless one is passed in.
 */
fun Any.toJson(gson: Gson = Gson()): String = gson.toJson(this)
