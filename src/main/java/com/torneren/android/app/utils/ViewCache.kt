/*
 * Stores, looks up, removes and clears views keyed by an index of type T.
 */
package com.torneren.android.app.utils

import android.view.View

interface ViewCache<T> {
    fun get(index: T): View?
    fun set(index: T, v: View)
    fun clear()
    fun remove(index: T): View?
}
