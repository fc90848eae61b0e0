/*
 * Wires the utility map feature into Koin. Most entries are factories, so each request builds a
 * fresh object, while the preferences store is a single instance shared by all its consumers.
 * Items flow from the Retrofit API through the remote data source into GetUtilityMapItems and on
 * to the view model. Eligibility combines GetViciniConfig-based params, the same remote data
 * source and the last known location.
 */
package com.torneren.android.app.feed.views.utilitymap

import com.elnefen.utilitymap.data.UserAgentInterceptor
import com.elnefen.utilitymap.data.UtilityMapApi
import com.elnefen.utilitymap.data.UtilityMapRemoteDataSource
import com.elnefen.utilitymap.data.UtilityMapService
import com.torneren.android.api_utils.LogInterceptor
import com.torneren.android.app.R
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.domain.GetViciniElegibility
import com.torneren.android.app.feed.views.utilitymap.carousel.ShareCarouselItem
import com.torneren.android.app.feed.views.utilitymap.eligibility.EligibilityParamsMapper
import com.torneren.android.app.feed.views.utilitymap.eligibility.GetEligibilityParams
import com.torneren.android.app.feed.views.utilitymap.eligibility.GetLastKnownUserLocation
import com.torneren.android.app.feed.views.utilitymap.eligibility.GetViciniElegibilityImpl
import com.torneren.android.app.feed.views.utilitymap.mapper.MapCategoryMapper
import com.torneren.android.app.feed.views.utilitymap.mapper.MapItemsMapper
import com.torneren.android.app.feed.views.utilitymap.userPreferences.UtilityMapInMemoryUserPreferences
import com.torneren.android.app.feed.views.utilitymap.userPreferences.UtilityMapUserPreferences
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val utilityMapModule = module {

    factory { UtilityMapService() }

    factory {
        val utilityMapService = get<UtilityMapService>()
        // Each request builds a new OkHttp client. Application interceptors run in the order
        // added, so UserAgentInterceptor handles each request before LogInterceptor sees it.
        val okHttpClient = OkHttpClient().newBuilder()
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(LogInterceptor())
            .build()
        // Retrofit's build throws if no base URL is set. Any relative paths declared in
        // UtilityMapApi resolve against this host.
        Retrofit
            .Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://www.google.com")
            .client(okHttpClient)
            .build()
            .create(UtilityMapApi::class.java)
    }

    factory {
        UtilityMapRemoteDataSource(
            service = get()
        )
    }

    factory { MapItemsMapper() }

    factory {
        // The station name is read from resources each time the use case is created.
        // androidContext() throws if Koin was started without an Android context.
        GetUtilityMapItems(
            stationName = androidContext().resources.getString(R.string.api_station),
            remoteDataSource = get(),
            mapper = get()
        )
    }

    factory { EligibilityParamsMapper() }

    factory {
        GetEligibilityParams(
            context = androidContext(),
            getViciniConfig = get(),
            mapper = get()
        )
    }

    factory {
        GetLastKnownUserLocation(get<FusedLocationApiHelper>())
    }

    // Bound to the interface type, so callers must request GetViciniElegibility rather than the
    // Impl class.
    factory<GetViciniElegibility> {
        GetViciniElegibilityImpl(
            getEligibilityParams = get(),
            remoteDataSource = get(),
            getLastKnownUserLocation = get()
        )
    }

    factory {
        // These three dependencies have no definition in this module, so another loaded module
        // must supply them or resolution fails when this factory runs.
        ShareCarouselItem(
            dispatchers = get(),
            analyticsService = get(),
            getContentMeta = get()
        )
    }

    factory { GetViciniConfig(get<AppConfigManager>()) }

    factory { MapCategoryMapper() }

    // A single keeps one store for the container's lifetime, so choices made in one view model
    // instance are seen by later ones.
    single<UtilityMapUserPreferences> { UtilityMapInMemoryUserPreferences() }

    viewModel {
        UtilityMapViewModel(
            dispatchers = get(),
            getUtilityMapItems = get(),
            getViciniConfig = get(),
            utilityMapUserPreferences = get(),
            mapCategoryMapper = get()
        )
    }

}
