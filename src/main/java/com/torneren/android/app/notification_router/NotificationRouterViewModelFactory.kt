/*
 * Builds NotificationRouterViewModel for ViewModelProvider, passing on the deeplink Uri it was
 * given and pulling the dispatcher provider and DeeplinkRepository from Koin.
 */
package com.torneren.android.app.notification_router

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torneren.android.app.deeplink.translation.DeeplinkRepository
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * pass a deeplink data to the viewmodel
 */
class NotificationRouterViewModelFactory(private val dataURI: Uri?) : ViewModelProvider.Factory,
    KoinComponent {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val dispatchers = get<CoroutineDispatcherProvider>()
        val deeplinkRepository = get<DeeplinkRepository>()

        // The cast is unchecked: whatever modelClass is asked for, a NotificationRouterViewModel
        // is returned.
        @Suppress("UNCHECKED_CAST")
        return NotificationRouterViewModel(dispatchers, dataURI, deeplinkRepository) as T
    }
}
