/*
 * Wires the app's dependency graph for Koin: each top-level module value registers how to build
 * the objects for one area, such as analytics, config, privacy settings, networking, deeplinks and
 * per-screen view models. Nothing is built when a module value is created; a definition's lambda
 * runs only when something asks Koin for its type. Definitions may therefore refer to types
 * registered further down or in another module, as long as every module here is loaded into the
 * same Koin container before the first lookup. A single keeps one instance per container, a
 * factory builds a new one on each lookup, and a viewModel is tied to the owner that requests it.
 * Several interfaces resolve to the same shared value, such as SharedPrefsUtils or
 * Api.getInstance(), so state written through one binding is seen through the others.
 */
package com.torneren.android.app.di

import android.appwidget.AppWidgetManager
import android.os.Build
import android.view.ViewGroup

import com.braze.Braze
import com.elnefen.android.hub.twcapi.TwcService
import com.elnefen.magnumapi.network.ApiService
import com.elnefen.magnumapi.network.ApiServiceImpl
import com.elnefen.magnumapi.network.WeatherDataGetter
import com.elnefen.magnumapi.network.dewy.DewyApi
import com.torneren.android.api_utils.LogInterceptor
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.AdService
import com.torneren.android.app.ads_analytics.AmazonSlotProvider
import com.torneren.android.app.ads_analytics.AmazonSlotProviderImpl
import com.torneren.android.app.ads_analytics.AnalyticsService
import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.ads_analytics.ComscoreWrapper
import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import com.torneren.android.app.ads_analytics.IAdService
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.ga.GoogleAnalyticsService
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.BrazeGeoHashSetter
import com.torneren.android.app.application.CheckAppVersionSupported
import com.torneren.android.app.application.GetAppInformation
import com.torneren.android.app.application.GetAppInformationImpl
import com.torneren.android.app.application.HTVApplication
import com.torneren.android.app.application.HeaderLoader
import com.torneren.android.app.application.OnboardingPendingLaunchManager
import com.torneren.android.app.application.OnboardingStore
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.application.appconfig.AppConfigManagerImpl
import com.torneren.android.app.application.appconfig.AppConfigRepo
import com.torneren.android.app.application.appconfig.AppConfigRepoImpl
import com.torneren.android.app.application.appconfig.sources.AppConfigBakedJsonSource
import com.torneren.android.app.application.appconfig.sources.AppConfigDeviceStorageSource
import com.torneren.android.app.application.deeplink.DeeplinkSolverImpl
import com.torneren.android.app.application.permissions.PermissionInfoDataStore
import com.torneren.android.app.application.permissions.PermissionRequestInterceptor
import com.torneren.android.app.application.permissions.PermissionRequestInterceptorImpl
import com.torneren.android.app.application.widget.WidgetViewPendingIntentCreatorImpl
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.ccpa.CCPARepositoryImpl
import com.torneren.android.app.ccpa.GetCCPASettingsForStation
import com.torneren.android.app.ccpa.UpdateUserOptOutOfSaleStatus
import com.torneren.android.app.ccpa.data.local.CCPALocalDataSource
import com.torneren.android.app.ccpa.data.remote.CCPAApiFactory
import com.torneren.android.app.ccpa.data.remote.CCPARemoteDataSource
import com.torneren.android.app.customview.appbar.AppbarViewModel
import com.torneren.android.app.customview.appbar.nowcast.INowcastViewsManager
import com.torneren.android.app.customview.appbar.nowcast.NowcastViewsManager
import com.torneren.android.app.data.ApiModeStore
import com.torneren.android.app.data.GetApiState
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.data.network.GenericService
import com.torneren.android.app.data.network.GetApiStateImpl
import com.torneren.android.app.deeplink.translation.DeeplinkRepository
import com.torneren.android.app.deeplink.translation.DeeplinkRepositoryImpl
import com.torneren.android.app.deeplink.translation.data.DeeplinkApi
import com.torneren.android.app.deeplink.translation.data.DeeplinkRemoteDataSource
import com.torneren.android.app.deeplink.translation.data.DeeplinkService
import com.torneren.android.app.domain.ContentRepository
import com.torneren.android.app.domain.GetMagnumContent
import com.torneren.android.app.domain.SetApiMode
import com.torneren.android.app.domain.ShareContent
import com.torneren.android.app.feature_cream.CreamRecommendationsRepository
import com.torneren.android.app.feature_cream.GetCREamUrl
import com.torneren.android.app.feature_cream.ProcessVideoRecommendations
import com.torneren.android.app.feature_cream.VideoRecommendationMapper
import com.torneren.android.app.feature_settings.domain.GetBugReportEmailInfo
import com.torneren.android.app.feature_settings.domain.GetSendTipsEmailInfo
import com.torneren.android.app.feature_settings.domain.GetSettingsScreenConfig
import com.torneren.android.app.feature_settings.presentation.SettingsViewModel
import com.torneren.android.app.feature_severe_weather.SevereWeatherStore
import com.torneren.android.app.feed.views.utilitymap.marker.MapMarkerBitmapStore
import com.torneren.android.app.push.UserPushSubscriptions
import com.torneren.android.app.push.UserPushSubscriptionsManager
import com.torneren.android.app.push.UserPushSubscriptionsStoreImpl
import com.torneren.android.app.support.DynamicImagesManager
import com.torneren.android.app.support.FrescoCachedImageBuster
import com.torneren.android.app.support.IDynamicResourcesManager
import com.torneren.android.app.utils.AndroidDispatchers
import com.torneren.android.app.utils.BackgroundJobsController
import com.torneren.android.app.utils.BackgroundJobsControllerImpl
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.QuietModePushSettings
import com.torneren.android.app.utils.ResourceProvider
import com.torneren.android.app.utils.ShareContentImpl
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.StationResourceResolver
import com.torneren.android.app.utils.StationResourceResolverImpl
import com.torneren.android.app.utils.TwcAlertManager
import com.torneren.android.app.utils.TwcUtils
import com.torneren.android.app.utils.WeatherAlertsEnablerImpl
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.utils.WeatherDrawableResolverImpl
import com.torneren.android.app.utils.WeatherIconResourceStore
import com.torneren.android.app.utils.content.GetContentMeta
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.app.utils.location.AddressResolver
import com.torneren.android.app.utils.location.AddressResolverImpl
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import com.torneren.android.app.utils.location.IActiveZipTracker
import com.torneren.android.app.utils.location.ILocationDisclaimerManager
import com.torneren.android.app.utils.location.IZipGetter
import com.torneren.android.app.utils.location.LocationDisclaimerManager
import com.torneren.android.app.utils.location.ZipGetter
import com.torneren.android.app.videoplayer.AmazonPrerollParamsFetcher
import com.torneren.android.app.videoplayer.VideoPlayerFragmentProvider
import com.torneren.android.app.videoplayer.fragment.CoreVideoPlayerFragmentProvider
import com.torneren.android.app.videoplayer.openwrap.GetOpenWrapConfig
import com.torneren.android.app.videoplayer.openwrap.OpenWrapPrerollParamsFetcher
import com.torneren.android.cream_api.CreamRemoteDataSource
import com.torneren.android.cream_api.CreamService
import com.torneren.android.cream_api.CreamServiceFactory
import com.torneren.android.feature_article_details.domain.ArticleDetailSettings
import com.torneren.android.feature_article_details.domain.SetAutoplayVideos
import com.torneren.android.feature_author_details.domain.AuthorRepository
import com.torneren.android.feature_closings.domain.ClosingsRepository
import com.torneren.android.feature_df_onboarding.domain.WeatherAlertsEnabler
import com.torneren.android.feature_df_onboarding.presentation.ChatManagerProvider
import com.torneren.android.feature_df_onboarding.presentation.OnboardingConversationViewModel
import com.torneren.android.feature_gallery.domain.GalleryStore
import com.torneren.android.feature_gallery.presentation.IRecommendedGalleryChooser
import com.torneren.android.feature_gallery.presentation.ISlideShowCreator
import com.torneren.android.feature_gallery.presentation.RecommendedGalleryChooser
import com.torneren.android.feature_gallery.presentation.SlideShowCreator
import com.torneren.android.feature_gallery.ui.GalleryViewModel
import com.torneren.android.feature_location_disclaimer.domain.CheckLocationPermissions
import com.torneren.android.feature_location_disclaimer.domain.GetLocationDisclaimerInfo
import com.torneren.android.feature_location_disclaimer.presentation.LocationDisclaimerViewModel
import com.torneren.android.feature_nowcast.domain.GetNowcastPlaybackData
import com.torneren.android.feature_nowcast.presentation.NowcastViewModel
import com.torneren.android.feature_search.data.SearchResultsMapper
import com.torneren.android.feature_search.domain.GetSearchResults
import com.torneren.android.feature_search.domain.GetUrlForLinkContent
import com.torneren.android.feature_search.domain.SearchRepository
import com.torneren.android.feature_search.presentation.SearchViewModel
import com.torneren.android.feature_splash.SplashViewModel
import com.torneren.android.feature_widget.data.WidgetDataStore
import com.torneren.android.feature_widget.data.WidgetRemoteDataSource
import com.torneren.android.feature_widget.domain.WidgetDataUpdater
import com.torneren.android.feature_widget.domain.WidgetRepository
import com.torneren.android.feature_widget.schedule.WidgetScheduler
import com.torneren.android.feature_widget.ui.WidgetRemoteViewFactory
import com.torneren.android.feature_widget.ui.WidgetUIUpdater
import com.torneren.android.feature_widget.ui.WidgetViewPendingIntentCreator

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import retrofit2.Retrofit

/**
 * Holds app-wide bindings. Many of them pull types from other modules in this file, such as
 * CCPARepository, AppConfigManager, INavigator and Api, so appModule cannot resolve them when
 * loaded alone.
 */
val appModule = module {

    // Application here is the app's own class from its application package, not
    // android.app.Application. The cast throws ClassCastException at the first lookup if the
    // running application object is not of that type.
    single<Application> { androidApplication() as Application }

    // Uses the same cast pattern; this binding and the one above both return the one Android
    // application object, seen through two types.
    single<HTVApplication> { androidApplication() as HTVApplication }

    // AndroidDispatchers is used as a value, so every consumer of CoroutineDispatcherProvider
    // shares that one object.
    single<CoroutineDispatcherProvider> { AndroidDispatchers }

    single<ResourceProvider> { ResourceProvider(androidContext()) }

    single<IHeaderLoader> { HeaderLoader() }

    single<ILocationDisclaimerManager> { LocationDisclaimerManager }

    // Built once; the StationResourceResolver it receives comes from a factory, so this singleton
    // keeps the resolver created at its own first lookup.
    single<FirebaseAnalyticsManager> {
        FirebaseAnalyticsManager(
                get<StationResourceResolver>(),
                androidContext(),
        )
    }

    // SharedPrefsUtils is bound to many interfaces in this file, including the permission,
    // quiet-mode, icon, severe-weather, onboarding, CCPA-local, api-mode, gallery and widget
    // stores. Because it is one object, single versus factory makes no difference to which
    // instance callers get, and all of them share its stored values.
    single<PermissionInfoDataStore> { SharedPrefsUtils }

    single<QuietModePushSettings> { SharedPrefsUtils }
    // Declared as a factory, unlike its neighbours, but it still hands out the same
    // SharedPrefsUtils object on every lookup.
    factory<ArticleDetailSettings> { SharedPrefsUtils }

    single<IActiveZipTracker> { ActiveZipTracker }

    // This and FirebaseAnalyticsManager are singles, so the one AnalyticsService below and any
    // direct users share the same instances.
    single<GoogleAnalyticsService> {
        GoogleAnalyticsService(
                get<CoroutineDispatcherProvider>(),
                get<StationResourceResolver>(),
                androidContext(),
        )
    }

    // AppConfigManager in appConfigModule depends on this binding, so the first access to app
    // config also creates both analytics singles.
    single<IAnalyticsService> {
        AnalyticsService(
                get<CoroutineDispatcherProvider>(),
                get<GoogleAnalyticsService>(),
                get<FirebaseAnalyticsManager>(),
        )
    }

    // permissionStore = get() resolves PermissionInfoDataStore from the parameter's type, which
    // above is SharedPrefsUtils.
    single<PermissionRequestInterceptor> {
        PermissionRequestInterceptorImpl(
                appContext = androidContext(),
                permissionStore = get(),
        )
    }

    // Needs BrazeGeoHashSetter, which resolves to the cast application object below, so building
    // this helper also forces that lookup and its cast.
    single<FusedLocationApiHelper> {
        FusedLocationApiHelper(
                androidContext(),
                get<BrazeGeoHashSetter>(),
                get<ILocationDisclaimerManager>(),
        )
    }

    single<IAdService> { AdService }

    // The bound type is inferred from the cast; the app's Application class must implement
    // BrazeGeoHashSetter, or this lookup throws ClassCastException.
    single { get<Application>() as BrazeGeoHashSetter }

    // One manager is shared app-wide. 2 * 60 * 1000L evaluates to the Long 120000, and
    // FrescoCachedImageBuster is passed as its resourceCleaner.
    single<IDynamicResourcesManager<String>> {
        DynamicImagesManager(
                imageTimeout = 2 * 60 * 1000L,
                resourceCleaner = FrescoCachedImageBuster(),
        )
    }

    // Each lookup builds a new checker over the shared AppConfigManager single.
    factory {
        CheckAppVersionSupported(get<AppConfigManager>())
    }

    factory<AddressResolver> { AddressResolverImpl(androidContext()) }

    // CCPARepository comes from ccpaModule; each lookup builds a new fetcher, while the repository
    // stays shared.
    factory {
        AmazonPrerollParamsFetcher(
                androidContext(),
                get<CCPARepository>()
        )
    }

    factory {
        OpenWrapPrerollParamsFetcher(
                androidContext(),
                get<GetOpenWrapConfig>()
        )
    }

    // appConfigManager::appConfig is a bound property reference, so DeeplinkSolverImpl reads the
    // current config each time it calls it rather than a value taken at construction. The explicit
    // cast registers the definition under DeeplinkSolver instead of DeeplinkSolverImpl.
    factory {
        val appConfigManager = get<AppConfigManager>()
        DeeplinkSolverImpl(
                get<FusedLocationApiHelper>(),
                appConfigManager::appConfig,
                get<FirebaseAnalyticsManager>()
        ) as DeeplinkSolver
    }

    factory<AmazonSlotProvider> {
        AmazonSlotProviderImpl(context = androidContext())
    }

    // Takes a ViewGroup as a definition parameter, so callers must pass it, for example with
    // parametersOf(container); a lookup without it fails. The cast registers the definition under
    // INowcastViewsManager.
    factory { (container: ViewGroup) ->
        NowcastViewsManager(
                container,
                get<FirebaseAnalyticsManager>(),
                get<IAnalyticsService>(),
                get<BrazeAnalytics>(),
                get<INavigator>()
        ) as INowcastViewsManager
    }

    // A new resolver is built on each lookup; singles that take one keep whichever instance was
    // built for them.
    factory<StationResourceResolver> { StationResourceResolverImpl() }
    factory<WeatherDrawableResolver> { WeatherDrawableResolverImpl() }

    factory<WeatherIconResourceStore> {
        SharedPrefsUtils
    }

    // These three repositories, plus SearchRepository and WidgetRemoteDataSource further down, all
    // resolve to the Api value, so Api must implement each of those interfaces. These singles keep
    // whatever Api.getInstance() returned at their first lookup.
    single<AuthorRepository> { get<Api>() }

    single<ContentRepository> { get<Api>() }

    factory { GetContentMeta() }

    // ContentRepository resolves to the Api value bound just above.
    factory<GetMagnumContent> {
        GetMagnumContent(
                get<CoroutineDispatcherProvider>(),
                get<ContentRepository>(),
        )
    }

    factory<VideoPlayerFragmentProvider> {
        CoreVideoPlayerFragmentProvider()
    }

    factory<ShareContent> { ShareContentImpl() }

    single<BrazeAnalytics> { HTVEventTrackingUtils }

    single<ClosingsRepository> { get<Api>() }

    factory<IZipGetter> {
        ZipGetter(
                androidContext(),
                get<AddressResolver>()
        )
    }

    // isDebug is read when this factory runs, not when the module is built, so its later
    // declaration in the file does no harm. It is false, so the wrapper always receives false.
    factory<ComscoreWrapper> {
        ComscoreWrapper(get<CCPARepository>(), isDebug)
    }

    factory<SevereWeatherStore> { SharedPrefsUtils }

    factory<BackgroundJobsController> {
        BackgroundJobsControllerImpl(androidContext())
    }

    factory<GetAppInformation> {
        GetAppInformationImpl(androidContext())
    }

    // Combines three networkModule bindings: ApiModeStore, which is SharedPrefsUtils; GetApiState;
    // and the WeatherDataGetter single, which initializes DewyApi on its first lookup.
    factory<SetApiMode> {
        SetApiMode(
                get<ApiModeStore>(),
                get<GetApiState>(),
                get<WeatherDataGetter>()
        )
    }

    factory<SetAutoplayVideos> {
        SetAutoplayVideos(get<ArticleDetailSettings>(), get<BrazeAnalytics>())
    }

    factory { TwcService() }

    factory<TwcAlertManager> { TwcUtils }

    // This single store is handed to UserPushSubscriptions through get(), matched by the
    // localStorage parameter type. Both are shared with ChatManagerProvider and the onboarding
    // view model in dfOnboardingModule.
    single<UserPushSubscriptions.LocalStore> { UserPushSubscriptionsStoreImpl() }

    single<UserPushSubscriptionsManager> { UserPushSubscriptions(localStorage = get()) }

    factory<OnboardingStore> { SharedPrefsUtils }

    // appConfigManager = get() resolves AppConfigManager from the parameter's type.
    factory { GetOpenWrapConfig(appConfigManager = get()) }

    // Registers Braze as a type; each lookup calls Braze.getInstance with the application context.
    factory { Braze.getInstance(androidContext()) }

    // One bitmap store exists for the whole app, created with the application context.
    single {
        MapMarkerBitmapStore(context = androidContext())
    }
}

/**
 * Config is layered: the two sources are built fresh on each lookup, while the repository and the
 * manager are one per app.
 */
val appConfigModule = module {
    // The raw resource R.raw.appconfig_default, bundled with the app, serves as the baked JSON
    // source.
    factory { AppConfigBakedJsonSource(androidContext(), R.raw.appconfig_default) }
    factory { AppConfigDeviceStorageSource(androidContext()) }
    // apiSource is the Api value from networkModule, so Api also serves as the remote config
    // source.
    single<AppConfigRepo> {
        AppConfigRepoImpl(
                bakedJsonSource = get<AppConfigBakedJsonSource>(),
                apiSource = get<Api>(),
                deviceStorageSource = get<AppConfigDeviceStorageSource>(),
        )
    }
    // Most feature modules below read config through this single. It pulls in IAnalyticsService,
    // so both analytics singles are created on first access.
    single<AppConfigManager> {
        AppConfigManagerImpl(
                appConfigRepo = get<AppConfigRepo>(),
                analyticsService = get<IAnalyticsService>()
        )
    }
}

val ccpaModule = module {
    // Builds the CCPA API over the shared OkHttpClient single, so it inherits that client's
    // timeouts and LogInterceptor; build() runs again on every lookup.
    factory { CCPAApiFactory(get<OkHttpClient>()).build() }
    factory { CCPARemoteDataSource(ccpaApi = get()) }
    factory<CCPALocalDataSource> { SharedPrefsUtils }
    // Because this is a single, the factory-built settings use case, local source and remote
    // source it receives live as long as the repository does.
    single<CCPARepository> {
        CCPARepositoryImpl(
                getCCPASettingsForStation = get<GetCCPASettingsForStation>(),
                ccpaLocalDataSource = get<CCPALocalDataSource>(),
                ccpaRemoteDataSource = get<CCPARemoteDataSource>()
        )
    }
    factory { GetCCPASettingsForStation(get<AppConfigManager>()) }
    // The Braze device id is read at each lookup, when the use case is built, and passed in as a
    // plain value.
    factory { UpdateUserOptOutOfSaleStatus(brazeDeviceId = com.braze.Braze.getInstance(androidContext()).deviceId, ccpaRepository = get()) }
}

val navigationModule = module {
    // Navigator is an object; the single just returns it.
    single<INavigator> { Navigator }
}

val viewmodelModule = module {
    // get() resolves the argument from AppbarViewModel's constructor parameter type.
    viewModel { AppbarViewModel(get()) }
    // The two constants declared lower down arrive as 3000L and 2500L, leaving a difference of 500
    // between the total and the point where the chat manager starts.
    viewModel {
        SplashViewModel(
                get<CoroutineDispatcherProvider>(),
                get<OnboardingStore>(),
                get<ChatManagerProvider>(),
                TOTAL_SPLASH_TIME,
                SPLASH_TIME_BEFORE_STARTING_CHAT_MANAGER,
                get<AppConfigManager>()
        )
    }
}

/**
 * Read only by the ComscoreWrapper factory in appModule.
 */
private val isDebug = false

val networkModule = module {
    // Calls DewyApi.init with the cache directory and the api mode stored at that moment, then
    // returns the DewyApi object. As a single, this init runs once per container, at the first
    // WeatherDataGetter lookup, so a mode stored later does not pass through this block again.
    single<WeatherDataGetter> {
        DewyApi.init(androidContext().cacheDir, SharedPrefsUtils.apiMode)
        DewyApi
    }
    // Each lookup of Api, and of every interface bound to it elsewhere as a factory, goes through
    // Api.getInstance() again.
    factory{ Api.getInstance() }
    factory<ApiModeStore> { SharedPrefsUtils }
    // ActiveZipTracker::activeZip is a property reference on that object, so the service can read
    // the current zip whenever it needs it. The second argument joins the platform release and SDK
    // level into a slash-separated string, such as android/<release>/<sdk>/ followed by a fixed
    // suffix.
    single<ApiService> {
        ApiServiceImpl(
                ActiveZipTracker::activeZip,
                "android/${Build.VERSION.RELEASE}/${Build.VERSION.SDK_INT}/5.7.41",
                get<WeatherDataGetter>()
        )
    }
    single<GetApiState> {
        GetApiStateImpl(
                androidContext(),
                get<ApiModeStore>(),
        )
    }
    // One client serves the app, with a 10-second connect timeout, a 15-second read timeout and
    // LogInterceptor added as an application interceptor. The CCPA API and ChatManagerProvider
    // both take this instance.
    single {
        OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(LogInterceptor())
                .build()
    }
    factory { GenericService() }
}

val deeplinkModule = module {

    factory { DeeplinkService() }

    // Uses the client from createHttpClientWithoutRedirects, not the shared OkHttpClient, and
    // builds a new Retrofit and a new DeeplinkApi proxy on every lookup.
    factory {
        get<DeeplinkService>()
                .createHttpClientWithoutRedirects()
                .let {
                    // Placeholder base URL; requests are made against full URLs
                    Retrofit.Builder()
                            .baseUrl("https://www.google.com")
                            .client(it)
                            .build()
                            .create(DeeplinkApi::class.java)
                }
    }

    // DeeplinkRemoteDataSource takes the DeeplinkApi above, matched by its parameter type.
    factory { DeeplinkRemoteDataSource(get()) }

    // Because this is a single, the repository keeps its first remote data source, and the API
    // proxy behind it, for as long as the container lives.
    single<DeeplinkRepository> { DeeplinkRepositoryImpl(get()) }
}

/**
 * The use cases here are factories, so each new SettingsViewModel gets fresh instances of them,
 * while the stores and AppConfigManager beneath them are shared.
 */
val settingsModule = module {
    factory {
        GetSettingsScreenConfig(
                androidContext(),
                get<AppConfigManager>()
        )
    }
    factory {
        GetBugReportEmailInfo(
                androidContext(),
                get<GetAppInformation>(),
                get<AppConfigManager>()
        )
    }
    factory {
        // configManager = get() resolves AppConfigManager.
        GetSendTipsEmailInfo(
                context = androidContext(),
                configManager = get()
        )
    }
    viewModel {
        SettingsViewModel(
                get<CoroutineDispatcherProvider>(),
                get<ApiModeStore>(),
                get<SetApiMode>(),
                get<GetSettingsScreenConfig>(),
                get<GetBugReportEmailInfo>(),
                get<GetSendTipsEmailInfo>(),
                get<SetAutoplayVideos>(),
                get<GetAppInformation>()
        )
    }
}

val locationDisclaimerModule = module {
    factory { CheckLocationPermissions(context = androidContext()) }
    factory {
        GetLocationDisclaimerInfo(
                androidContext(),
                get<AppConfigManager>()
        )
    }
    // ILocationDisclaimerManager is the LocationDisclaimerManager object from appModule, so this
    // view model shares disclaimer state with FusedLocationApiHelper.
    viewModel {
        LocationDisclaimerViewModel(
                get<CoroutineDispatcherProvider>(),
                get<CheckLocationPermissions>(),
                get<ILocationDisclaimerManager>(),
                get<GetLocationDisclaimerInfo>(),
                get<FirebaseAnalyticsManager>(),
        )
    }
}

val searchModule = module {
    // SearchRepository is the Api value again, but declared as a factory here, so each lookup
    // calls Api.getInstance() anew.
    factory<SearchRepository> { get<Api>() }
    factory { SearchResultsMapper() }
    // searchRepository and mapper resolve by parameter type to the two bindings just above.
    factory {
        GetSearchResults(
                searchRepository = get(),
                mapper = get()
        )
    }
    // Builds on GetMagnumContent from appModule, which reads through ContentRepository, that is,
    // through Api.
    factory { GetUrlForLinkContent(get<GetMagnumContent>()) }
    viewModel {
        SearchViewModel(
                get<CoroutineDispatcherProvider>(),
                get<GetSearchResults>(),
                get<GetUrlForLinkContent>()
        )
    }
}

val dfOnboardingModule = module {
    // The cast registers the definition under WeatherAlertsEnabler. TwcAlertManager resolves to
    // TwcUtils and SevereWeatherStore to SharedPrefsUtils.
    factory {
        WeatherAlertsEnablerImpl(
                get<TwcAlertManager>(),
                get<BrazeAnalytics>(),
                get<SevereWeatherStore>(),
        ) as WeatherAlertsEnabler
    }
    // Created with androidApplication(); it shares the ChatManagerProvider single with
    // SplashViewModel and OnboardingConversationViewModel.
    single {
        OnboardingPendingLaunchManager(
                get<CoroutineDispatcherProvider>(),
                get<OnboardingStore>(),
                get<INavigator>(),
                get<ChatManagerProvider>(),
                androidApplication(),
        )
    }
    // Because this is a single, the Braze device id is read once, at the first lookup, and kept.
    // It also takes the shared OkHttpClient.
    single {
        ChatManagerProvider(
                Braze.getInstance(androidContext()).deviceId,
                get<OkHttpClient>(),
                get<UserPushSubscriptionsManager>(),
                get<AppConfigManager>(),
        )
    }
    // BackgroundJobsController and WeatherAlertsEnabler are factories, so each view model instance
    // gets its own; the stores, trackers and managers it receives are shared.
    viewModel {
        OnboardingConversationViewModel(
                get<AppConfigManager>(),
                get<ILocationDisclaimerManager>(),
                get<IActiveZipTracker>(),
                get<OnboardingStore>(),
                get<WeatherAlertsEnabler>(),
                get<BackgroundJobsController>(),
                get<ChatManagerProvider>(),
                get<BrazeAnalytics>(),
                get<UserPushSubscriptionsManager>(),
        )
    }
}

/**
 * Both values are const, so they are inlined where SplashViewModel is built.
 */
private const val TOTAL_SPLASH_TIME = 3000L
private const val SPLASH_TIME_BEFORE_STARTING_CHAT_MANAGER = 2500L

val creamModule = module {
    // getApiState = get() resolves the GetApiState single from networkModule.
    factory {
        GetCREamUrl(
                context = androidContext(),
                getApiState = get(),
        )
    }

    // get() resolves whatever type CreamServiceFactory.build takes, and a new service is built on
    // every lookup.
    factory<CreamService> { CreamServiceFactory.build(get()) }
    factory { CreamRemoteDataSource(get()) }
    factory { VideoRecommendationMapper() }
    factory {
        // ContentRepository here is again the Api value.
        ProcessVideoRecommendations(
                get<CoroutineDispatcherProvider>(),
                get<ContentRepository>(),
                get<VideoRecommendationMapper>(),
        )
    }
    // Because this is a single, the repository keeps the first URL use case, data source and
    // processor built for it.
    single {
        CreamRecommendationsRepository(
                get<GetCREamUrl>(),
                get<CreamRemoteDataSource>(),
                get<ProcessVideoRecommendations>(),
        )
    }
}

val nowcastModule = module {
    factory {
        // The station URL is turned from a resource id into text with the application context when
        // the use case is built. ccpaRepository and headerLoader resolve to the CCPARepository
        // single and the HeaderLoader single.
        GetNowcastPlaybackData(
                stationUrl = androidContext().getString(get<StationResourceResolver>().getStationWebsiteUrlResId()),
                ccpaRepository = get(),
                headerLoader = get()
        )
    }
    viewModel {
        // The app name is resolved the same way, once per view model instance.
        NowcastViewModel(
                get<CoroutineDispatcherProvider>(),
                androidContext().getString(get<StationResourceResolver>().getAppNameResId()),
                get<GetNowcastPlaybackData>()
        )
    }
}

val galleryModule = module {
    // GalleryStore is SharedPrefsUtils; the chain below passes it to RecommendedGalleryChooser,
    // which is passed to SlideShowCreator.
    single<GalleryStore> { SharedPrefsUtils }
    // The cast registers the chooser under IRecommendedGalleryChooser, which is the type
    // SlideShowCreator looks up on the next line.
    factory { RecommendedGalleryChooser(get<GalleryStore>()) as IRecommendedGalleryChooser }
    factory { SlideShowCreator(get<IRecommendedGalleryChooser>()) as ISlideShowCreator }
    viewModel {
        GalleryViewModel(
                get<CoroutineDispatcherProvider>(),
                get<GalleryStore>(),
                get<BrazeAnalytics>(),
                get<ISlideShowCreator>(),
                get<AppConfigManager>()
        )
    }
}

val widgetModule = module {
    // Each lookup returns the platform's AppWidgetManager for the application context.
    factory { AppWidgetManager.getInstance(androidContext()) }
    factory<WidgetViewPendingIntentCreator> { WidgetViewPendingIntentCreatorImpl() }
    factory<WidgetDataStore> { SharedPrefsUtils }
    // WidgetRemoteDataSource is the Api value again.
    factory<WidgetRemoteDataSource> { get<Api>() }
    factory {
        WidgetRepository(widgetRemoteDataSource = get(), widgetDataStore = get())
    }
    factory { WidgetDataUpdater(widgetRepository = get()) }
    // WidgetRemoteViewFactory is declared further down; resolution is lazy, so the order of
    // declarations does not matter.
    factory {
        WidgetUIUpdater(
                androidContext(),
                get<AppWidgetManager>(),
                get<WidgetRemoteViewFactory>()
        )
    }
    // Each lookup builds a new scheduler with the same fixed string argument.
    factory { WidgetScheduler("ksbw") }
    factory { WidgetRemoteViewFactory() }
}
