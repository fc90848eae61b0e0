/*
 * Switches the API mode: it stores the new value, passes it to the weather data getter, then posts
 * the API state as an event.
 */
package com.torneren.android.app.domain

import com.elnefen.magnumapi.network.WeatherDataGetter
import com.torneren.android.app.data.ApiModeStore
import com.torneren.android.app.data.GetApiState
import com.torneren.android.app.support.events.postEvent

class SetApiMode(
    private val apiModeStore: ApiModeStore,
    private val getApiState: GetApiState,
    private val weatherDataGetter: WeatherDataGetter
) {
    fun execute(newApiMode: String) {
        apiModeStore.apiMode = newApiMode
        weatherDataGetter.setApiMode(newApiMode)
        // This runs last, so the posted state is computed only after the store and the weather
        // getter have both been given the new mode.
        postEvent(getApiState.execute())
    }
}
