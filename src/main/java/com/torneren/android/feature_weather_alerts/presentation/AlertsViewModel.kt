/*
 * Drives the weather-alerts screen. Each refresh or error-view tap launches a coroutine that first
 * posts Loading, then asks GetWeatherAlerts for the alerts of the currently active zip, and
 * finally posts either ShowingAlerts with the result or Error. Views observe the read-only
 * LiveData returned by getViewState.
 */
package com.torneren.android.feature_weather_alerts.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.location.IActiveZipTracker
import com.torneren.android.feature_weather_alerts.domain.GetWeatherAlerts
import com.torneren.android.feature_weather_alerts.domain.models.WeatherAlertsForLocation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AlertsViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val getWeatherAlerts: GetWeatherAlerts,
    private val activeZipTracker: IActiveZipTracker
) : HTVViewModel(dispatchers) {

    sealed class ViewState {
        object Loading : ViewState()
        data class ShowingAlerts(val alertsData: WeatherAlertsForLocation) : ViewState()
        object Error : ViewState()
    }

    // Encapsulates latest ViewState.
    private val viewState = MutableLiveData<ViewState>()

    fun getViewState(): LiveData<ViewState> = viewState

    /**
     * Both entry points return the launched Job. Nothing cancels an earlier job, so overlapping
     * calls run side by side and each one writes its own result.
     */
    fun refreshAlerts(): Job = fetchAlerts()

    fun onErrorViewClicked(): Job = fetchAlerts()

    private fun fetchAlerts(): Job = launch(dispatchers.ui) {
        // LiveData.setValue must be called on the main thread, so this relies on dispatchers.ui
        // running there.
        viewState.value = ViewState.Loading

        // The zip is read when each fetch starts, so a refresh follows whatever zip is active at
        // that moment.
        getWeatherAlerts
            .execute(activeZipTracker.activeZip)
            .onSuccess {
                viewState.value = ViewState.ShowingAlerts(it)
            }
            .onFailure {
                viewState.value = ViewState.Error
            }
    }
}
