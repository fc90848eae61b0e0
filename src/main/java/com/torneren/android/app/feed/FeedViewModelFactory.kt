/*
 * Builds the feed screen's FeedViewModel, passing the optional feed type into a FeedLoaderImpl and
 * resolving every other constructor argument from Koin through KoinComponent.get.
 */
package com.torneren.android.app.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elnefen.magnumapi.network.WeatherDataGetter
import com.torneren.android.app.utils.CoroutineDispatcherProvider

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class FeedViewModelFactory(private val feedType: String?) : ViewModelProvider.Factory, KoinComponent {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The untyped get() calls take their type from each constructor parameter, so reordering
        // those parameters changes which Koin definitions are resolved.
        return FeedViewModel(
            get<CoroutineDispatcherProvider>(),
            FeedLoaderImpl(
                feedType,
                get(),
                get<WeatherDataGetter>(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            ),
            get(),
            get(),
            get()
        ) as T
    }
}
