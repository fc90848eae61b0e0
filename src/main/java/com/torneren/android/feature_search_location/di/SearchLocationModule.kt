/*
 * Registers the search-location feature in a Koin module, each entry a factory, so every injection
 * builds a fresh object. The chain runs from a Retrofit API through data source and repository to
 * use cases and the view model.
 */
package com.torneren.android.feature_search_location.di

import com.elnefen.magnumapi.network.interceptor.LogInterceptor
import com.torneren.android.app.data.network.GenericService
import com.torneren.android.app.utils.location.ZipQueries
import com.torneren.android.feature_search_location.data.LocationMapper
import com.torneren.android.feature_search_location.data.SearchLocationApi
import com.torneren.android.feature_search_location.data.SearchLocationRemoteDataSource
import com.torneren.android.feature_search_location.data.SearchLocationRepository
import com.torneren.android.feature_search_location.domain.GetCurrentLocation
import com.torneren.android.feature_search_location.domain.GetRecentLocations
import com.torneren.android.feature_search_location.domain.GetSearchLocationList
import com.torneren.android.feature_search_location.presentation.SearchLocationViewModel
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val searchLocationModule = module {

    // Each time the API is resolved, this builds its own OkHttpClient with request logging, plus a
    // new Retrofit instance.
    factory {
        get<GenericService>()
        val apiLocation = "https://www.google.com"
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(LogInterceptor())
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(apiLocation)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
        // Retrofit implements the interface from its annotations and parses JSON bodies with Gson.
        retrofit.create(SearchLocationApi::class.java)
    }


    factory { SearchLocationRemoteDataSource(get()) }
    factory { SearchLocationRepository(get()) }

    factory { (LocationMapper()) }

    // ZipQueries is taken from its singleton directly rather than from Koin, so a module override
    // cannot replace it.
    factory { (GetRecentLocations(ZipQueries.instance, get())) }
    factory { GetCurrentLocation(get(), get(), get(), get()) }
    factory { GetSearchLocationList(get(), get(), get(), get()) }

    // Koin resolves all five arguments by type, and one with no definition fails only when the
    // view model is first requested.
    factory { SearchLocationViewModel( get(), get(), get(), get(), get()) }
}
