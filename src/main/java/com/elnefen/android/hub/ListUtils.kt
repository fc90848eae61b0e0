/*
 * Turns nullable collections into non-null results with null items dropped; a null receiver gives
 * an empty result.
 */
package com.elnefen.android.hub

fun <T : Any> Iterable<T?>?.makeSafe(): List<T> =
    this?.filterNotNull() ?: emptyList()

inline fun <reified T : Any> Array<T?>?.makeSafe(): Array<T> =
    this?.filterNotNull()?.toTypedArray() ?: arrayOf()
