/*
 * Small standalone helpers: a deprecated boolean wait built on waitUntilNotNull, a
 * runtime-permission check, and an order-independent collection comparison using a size check plus
 * containsAll.
 */
package com.torneren.android.app.utils.kotlinextensions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.elnefen.android.hub.waitUntilNotNull

/**
 * A true result from producer is mapped to null and false to false, so the value given to
 * waitUntilNotNull becomes non-null only once producer reports false.
 */
@Deprecated("Use the version inside HUB")
suspend fun waitUntilIsFalse(timeout: Long, producer: () -> Boolean): Boolean? =
    waitUntilNotNull(timeout) { if (producer()) null else false }

fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Checks whether two [Collection]s have the same content, regardless of the order.
 */
fun <T> Collection<T>.sameContentWith(collection: Collection<T>) : Boolean =
    size == collection.size && containsAll(collection)
