/*
 * Contract for a loader of HeaderAlertsData that exposes the last cached value, which may be null.
 */
package com.torneren.android.app.data

import com.elnefen.magnumapi.network.model.data.HeaderAlertsData

interface IHeaderLoader {
    val cachedData: HeaderAlertsData?
    fun initialize()
    fun triggerUpdate()
}
