/*
 * Contract for producing an ApiConfigEvent that describes the current API configuration.
 */
package com.torneren.android.app.data

import com.torneren.android.app.support.events.ApiConfigEvent

interface GetApiState {

    fun execute(): ApiConfigEvent
}
