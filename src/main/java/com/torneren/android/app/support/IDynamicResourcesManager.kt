/*
 * Contract for tracking resources by identifier and clearing those that have become invalid.
 */
package com.torneren.android.app.support

interface IDynamicResourcesManager<T: Any> {
    fun isDynamicResource(identifier: T?): Boolean
    fun startUsingResource(identifier: T)
    fun resourceBecameInvalid(identifier: T): Boolean
    fun clearResource(identifier: T)
    fun clearAllInvalidResources()
}
