/*
 * T: Any keeps null out as an identifier.
 */
package com.torneren.android.app.support

/**
 * Removes one cached resource, named by its identifier, so it is loaded afresh on next use.
 */
interface IResourceCleaner<T: Any> {
    fun clean(identifier: T)
}
