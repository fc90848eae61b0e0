/*
 * Acts as the process-wide application object that starts every SDK and service the app relies on,
 * then reacts to app-state events for as long as the process lives. onCreate runs a fixed
 * sequence: it starts Koin first, because nearly every dependency here is a lazy property resolved
 * from the Koin scope. After that it sets up logging, analytics, screen metrics, notifications,
 * Braze, the API layer, content, ads and monitors, and it registers for EventBus last. The
 * @Subscribe handlers then run again whenever the app is foregrounded, backgrounded or gets new
 * permissions or config. On each run they re-check permissions, keep Braze, Crashlytics, OpenWrap
 * and push settings in line with them, and can open a permission dialog or the sunset screen.
 */
package com.torneren.android.app.application

import android.content.Context
import android.location.Location
import android.util.DisplayMetrics

import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy
import com.braze.Braze
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.fonfon.kgeohash.GeoHash
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.android.hub.androidutils.permissions.hasLocationAndBackgroundLocationPermissions
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.elnefen.magnumapi.network.ApiService
import com.torneren.android.app.ads_analytics.AdLoaderManager
import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.ads_analytics.ComscoreWrapper
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.ParselyWrapper
import com.torneren.android.app.ads_analytics.createCCPAPrivacyStringForOpenWrap
import com.torneren.android.app.application.permissions.PermissionRequestInterceptor
import com.torneren.android.app.ccpa.UpdateUserOptOutOfSaleStatus
import com.torneren.android.app.customview.PermissionRevokedDialog
import com.torneren.android.app.data.GetApiState
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.data.local.ContentCache
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.di.getAllModules
import com.torneren.android.app.feature_sunset.SunsetActivity
import com.torneren.android.app.push.HTVBrazeReceiver
import com.torneren.android.app.push.HTVInAppMessageManagerListener
import com.torneren.android.app.push.UserPushSubscriptionsManager
import com.torneren.android.app.support.DataContext
import com.torneren.android.app.support.IDynamicResourcesManager
import com.torneren.android.app.support.events.AppConfigUpdatedEvent
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.UserGrantedLocationPermissionEvent
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.utils.BackgroundJobsController
import com.torneren.android.app.utils.CrashReportingTree
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.utils.Foreground
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.StoreRatingsPopupVerifier
import com.torneren.android.app.utils.TwcAlertManager
import com.torneren.android.app.utils.location.ILocationDisclaimerManager
import com.torneren.android.app.utils.location.ZipQueries
import com.torneren.android.app.utils.notification.NotificationChannelsHelper
import com.torneren.android.app.utils.notification.isPushEnabled
import com.torneren.android.app.videoplayer.openwrap.GetOpenWrapConfig
import com.torneren.android.feature_splash.SplashActivity
import com.jakewharton.threetenabp.AndroidThreeTen
import com.pubmatic.openwrap.POWConfiguration
import com.pubmatic.openwrap.models.POWApplicationInfo

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

import timber.log.Timber

/**
 * Implements BrazeGeoHashSetter so that location code can push the user's position into Braze
 * through this object. It calls launch directly, so the coroutines it starts run in the scope
 * provided by HTVApplication.
 */
@OptIn(KoinInternalApi::class)
open class Application : HTVApplication(), BrazeGeoHashSetter {
    
    /**
     * Set only by tryInitializeBrazeLocationService. It keeps Braze location initialization to one
     * call per process, even though foreground and permission events trigger that method many
     * times.
     */
    private var isBrazeLocationInitialized = false
    /**
     * Holds the opt-out update that is currently running, so the next foreground event can cancel
     * it before starting a new one.
     */
    private var updateUserOutOfSaleJob: Job? = null

    init {
        // Assigned in the constructor, so INSTANCE is available before onCreate. The context field
        // is not: reading it before onCreate assigns it throws, because it is lateinit.
        INSTANCE = this
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned first because most of the following init steps read context.
        context = applicationContext
        // A no-op where Firebase's init provider already ran; hosts that install no providers need it.
        FirebaseApp.initializeApp(this)

        // Must come before any lazy property below is read: each one resolves through
        // getKoinScope, which cannot work until Koin has started.
        initDependencyInjection()

        /**
         * Initializes the ThreeTen date/time library
         */
        AndroidThreeTen.init(this)

        /**
         * Tracks the active activity; has to be set up before anything tries to use it.
         */
        Foreground.init(this)

        // Timber drops log calls made while no tree is planted, so anything logged earlier in
        // onCreate is not recorded.
        initTimberLogging()

        // Reading analyticsService resolves it from Koin here, which is why this step sits after
        // initDependencyInjection.
        analyticsService.startTime = System.currentTimeMillis()
        initFirebaseAnalytics()

        setScreenDimensions()

        /**
         * Creates the general notification channel before any channel is used.
         */
        NotificationChannelsHelper.createGeneralNotificationChannel(context)

        /**
         * Initialize Braze configuration for push notifications
         */
        initBraze()

        // Needs Koin for ApiService and GetApiState, so it must stay after
        // initDependencyInjection.
        initApi()
        
        initFusedLocationHelper()
        initContentLayer()
        initComscore()
        initFresco()
        initAmazonPublisherServices()
        initParsely()
        
        initOpenWrap()

        // These monitors and the header loader start only after the API, content layer and ad SDKs
        // are ready.
        permissionRequestInterceptor.initialize()

        /**
         * Monitor location permission state for the location disclaimer.
         */
        locationDisclaimerManager.startMonitoring()

        onboardingPendingLaunchManager.startMonitoring()
        StoreRatingsPopupVerifier.getInstance().startMonitoring()

        headerLoader.initialize()

        // Registration comes last. The sticky AppConfigUpdatedEvent handler is called right away
        // if a config event was already posted, and by then all the services it uses are set up.
        registerToEventBus(this)
    }

    private fun initFirebaseAnalytics() {
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
    }

    /**
     * KOIN setup
     */
    open fun initDependencyInjection() {
        // Koin can only be started once per process; a second startKoin call fails. The method is
        // open so that a subclass can replace the module setup.
        startKoin {
            androidLogger(Level.NONE)
            androidContext(this@Application)
            modules(getAllModules())
        }
    }

    /**
     * Initialize API instance
     */
    fun initApi() {
        val api = getKoinScope().get<ApiService>()
        // GetApiState returns three blocked lists, which are unpacked here and handed to Api.init
        // along with the cache.
        val (blockedCoids, blockedListicles, blockedTngSlideshows) = getApiState.execute()
        // The cache is built with CONTENT_CACHE_SIZE 20 and a time to live of 120,000 ms.
        Api.init(
            api,
            ContentCache(CONTENT_CACHE_SIZE, CONTENT_CACHE_TTL),
            blockedCoids,
            blockedListicles,
            blockedTngSlideshows
        )
    }

    private fun initTimberLogging() {
        Timber.plant(CrashReportingTree())
    }

    /**
     * This and every lazy below resolve from Koin once, on first read, and SYNCHRONIZED makes
     * concurrent first reads share a single instance. Reading any of them before
     * initDependencyInjection fails.
     */
    private val analyticsService: IAnalyticsService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<IAnalyticsService>()
    }

    private val navigator: INavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<INavigator>()
    }

    val deeplinkSolver: DeeplinkSolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<DeeplinkSolver>()
    }

    private val permissionRequestInterceptor: PermissionRequestInterceptor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<PermissionRequestInterceptor>()
    }

    private val headerLoader: IHeaderLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<IHeaderLoader>()
    }

    /**
     * Disclaimer manager
     */
    private val locationDisclaimerManager: ILocationDisclaimerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<ILocationDisclaimerManager>()
    }

    private val dynamicImagesManager: IDynamicResourcesManager<String> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<IDynamicResourcesManager<String>>()
    }

    private val checkAppVersionSupported: CheckAppVersionSupported by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<CheckAppVersionSupported>()
    }

    private val brazeAnalytics: BrazeAnalytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<BrazeAnalytics>()
    }

    private val getApiState: GetApiState by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<GetApiState>()
    }

    private val comscoreWrapper: ComscoreWrapper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<ComscoreWrapper>()
    }

    private val updateUserOptOutOfSaleStatus: UpdateUserOptOutOfSaleStatus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<UpdateUserOptOutOfSaleStatus>()
    }

    private val backgroundJobsController: BackgroundJobsController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<BackgroundJobsController>()
    }

    private val userPushSubscriptions: UserPushSubscriptionsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<UserPushSubscriptionsManager>()
    }

    private val onboardingPendingLaunchManager: OnboardingPendingLaunchManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<OnboardingPendingLaunchManager>()
    }

    private val twcAlertManager: TwcAlertManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<TwcAlertManager>()
    }

    private val getOpenWrapConfig: GetOpenWrapConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<GetOpenWrapConfig>()
    }

    /**
     * Background jobs are scheduled only while both foreground and background location permission
     * are granted, and cancelled otherwise. That keeps them in step with permissions the user may
     * have changed in system settings.
     */
    private fun recheckBackgroundJobsState() {
        if (hasLocationAndBackgroundLocationPermissions()) {
            backgroundJobsController.scheduleJobs()
        } else {
            backgroundJobsController.cancelJob()
        }
    }

    /**
     * If location permissions or the general notification channel are missing, all three weather
     * push flags are switched off, both in prefs and in Braze. The user is only told about it if
     * at least one flag had been on.
     */
    private fun checkFollowMeWeather() {
        if (hasLocationAndBackgroundLocationPermissions() && isPushEnabled(
                this,
                "new_notif_chan_general"
            )
        ) {
            Timber.tag(LOG_TAG).d("Can still execute Follow Me weather and display the notifications.")
        } else {
            /**
             * Check if user had turned on any weather push services and if so,
             * let them know that they're missing it because they turned off
             * Location permissions and/or Notifications permission.
             *
             * Then turn all off.
             */
            val followMeBool = SharedPrefsUtils.isFollowMeEnabled
            val stormApproachingBool = SharedPrefsUtils.isStormApproachingEnabled
            val lightningNearbyBool = SharedPrefsUtils.isLightningNearbyEnabled
            // Example: if stormApproaching is true and the other two flags are false,
            // followMeInitialState is true. Then only the storm-approaching unregistration runs,
            // and the modal is shown.
            val followMeInitialState: Boolean =
                followMeBool || stormApproachingBool || lightningNearbyBool

            // The flags are cleared before the modal is launched. On the next foreground all three
            // read false, so the modal and the unregistrations run once per loss of permission,
            // not on every foreground.
            SharedPrefsUtils.isFollowMeEnabled = false
            SharedPrefsUtils.isStormApproachingEnabled = false
            SharedPrefsUtils.isLightningNearbyEnabled = false

            brazeAnalytics.setStormApproachingOn(false)
            brazeAnalytics.setLightningNearbyOn(false)
            brazeAnalytics.setFollowMeWeatherOn(false)

            // Called after the three Braze flags are cleared, so the zip list Braze receives
            // reflects the disabled services.
            brazeAnalytics.refreshUserSevereWeatherZips()

            if (followMeInitialState) {
                if (stormApproachingBool) {
                    launch {
                        twcAlertManager.unregisterForStormApproaching()
                    }
                }
                if (lightningNearbyBool) {
                    launch {
                        twcAlertManager.unregisterForNearbyLightning()
                    }
                }

                /**
                 * OS Location permission revoked or Notifications revoked.
                 */
                if (!hasLocationAndBackgroundLocationPermissions()) {
                    // Both branches show the same modal; only the log message tells which
                    // permission was lost.
                    Timber.tag(LOG_TAG).w("Had weather services before but turned location permissions off.")
                    launch {
                        showPermissionsRevokedModal()
                    }
                } else {
                    Timber.tag(LOG_TAG).w("Had weather services before but turned notification off in OS settings")
                    launch {
                        showPermissionsRevokedModal()
                    }
                }
            }
        }
    }

    /**
     * Switches to the main thread because the dialog needs a live, visible activity to attach to.
     */
    private suspend fun showPermissionsRevokedModal() {
        withContext(Dispatchers.Main) {
            // If no suitable activity shows up within 60 s, withTimeout cancels this coroutine and
            // the dialog is never shown.
            withTimeout(60_000L) {
                var activeActivity: HTVActivity? = null

                /**
                 * Wait until a non-splash activity is showing in the foreground.
                 */
                do {
                    // Checks every 500 ms and accepts an activity only if it is showing, the app
                    // is in the foreground, and it is not the splash screen. This stops the dialog
                    // from being attached to an activity that is about to close.
                    delay(500L)
                    activeActivity = Foreground.activeActivity
                        ?.takeIf { it.isShowing && Foreground.isForeground }
                } while (activeActivity == null || activeActivity is SplashActivity)

                Timber.tag(LOG_TAG).d("activeActivity: $activeActivity")
                // The loop exits only when activeActivity is non-null, so the !! cannot fail here.
                PermissionRevokedDialog(activeActivity!!).show()
            }
        }
    }

    /**
     * Initialize Amazon Publisher Services
     */
    private fun initAmazonPublisherServices() {
        // Uses the application context together with the app id from string resources.
        AdRegistration.getInstance(
            context.getString(com.torneren.android.app.R.string.amazon_app_id),
            context
        )

        AdRegistration.useGeoLocation(true)
        // Tells the ad SDK which MRAID versions to support and to use the CUSTOM policy.
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
    }

    /**
     * Does nothing when the Braze API key resource is blank. Otherwise it installs the app's
     * notification factory and in-app message listener before subscribing to in-app message
     * events.
     */
    private fun initBraze() {
        if (hasBrazeSupport()) {
            Braze.customBrazeNotificationFactory = HTVBrazeReceiver()
            BrazeInAppMessageManager.getInstance().apply {
                setCustomInAppMessageManagerListener(HTVInAppMessageManagerListener())
                ensureSubscribedToInAppMessageEvents(this@Application.applicationContext)
            }
        }
    }

    private fun initFresco() {
        // Downsampling is turned on so Fresco can decode large images at a smaller size.
        val config: ImagePipelineConfig = ImagePipelineConfig
            .newBuilder(context)
            .setDownsampleEnabled(true)
            .build()
        Fresco.initialize(context, config)
    }

    private fun initComscore() {
        comscoreWrapper.initComscore(applicationContext)
    }

    private fun initParsely() {
        // The key passed to Parse.ly is built by joining three string resources in this order:
        // url, apikey, domain.
        val parselyApiKey = context.getString(torneren.android.feature_common.R.string.parsely_url) +
                context.getString(com.torneren.android.app.R.string.parsely_apikey) +
                context.getString(torneren.android.feature_common.R.string.parsely_domain)
        ParselyWrapper.initialize(context, parselyApiKey)
    }

    private fun initContentLayer() {
        appConfigManager.initialize()
    }

    companion object {
        /**
         * Passed to ContentCache as its first argument, together with the TTL.
         */
        private const val CONTENT_CACHE_SIZE = 20
        private const val CONTENT_CACHE_TTL = 120_000L // 2 mins

        @Deprecated("Inject the application instance with DI instead.")
        lateinit var INSTANCE: Application
    }

    /**
     * DataContext.isInitialized turns true only if all three values were read without an
     * exception. If reading fails, the error is logged and the flag keeps its previous value.
     */
    private fun setScreenDimensions() {
        try {
            val dm: DisplayMetrics = context.resources.displayMetrics
            DataContext.screenDensity = dm.density
            DataContext.screenWidth = dm.widthPixels
            DataContext.screenHeight = dm.heightPixels
            DataContext.isInitialized = true
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).e(e, "error setting screen dimensions: ")
        }
    }

    /**
     * Assigned at the start of onCreate; until then, reading it throws.
     */
    lateinit var context: Context
    private fun initFusedLocationHelper() {
        appInstanceFusedLocationHelper.init()
    }

    private fun initOpenWrap() {
        /**
         * Log level of the OpenWrap SDK
         */
        AdLoaderManager.getInstance()
            .setOpenWrapLogLevel(false)
    }

    /**
     * Event handlers
     */

    @Subscribe
    fun onAppForegrounded(event: AppStateEvent.OnAppForegroundedEvent) {
        // Runs on every foreground event, so settings the user changed in system settings or
        // elsewhere are caught each time the app returns.
        logEventReceived(this, event)

        /**
         * The user could toggle the setting, in which case we need to update the
         * Braze (and other) related attributes
         */
        updateUserOptOutOfSaleStatus()

        /**
         * Crashlytics uses the Braze device ID as user ID
         */
        val braze = Braze.getInstance(this)
        // The Braze device ID becomes the Crashlytics user ID. A blank ID is skipped, so a
        // previously set Crashlytics ID stays in place.
        val brazeUserId = braze.deviceId
        if (brazeUserId.isNotBlank()) {
            FirebaseCrashlytics.getInstance().setUserId(brazeUserId)
        }

        // Delete all invalid dynamic resources
        dynamicImagesManager.clearAllInvalidResources()

        /**
         * Location and notification permissions can be revoked from the OS settings,
         * so they are rechecked every time the app comes to the foreground.
         */
        recheckBackgroundJobsState()
        // Background jobs are re-checked before the weather-push check, and Braze location is
        // started last, only if permissions still allow it.
        checkFollowMeWeather()
        tryInitializeBrazeLocationService()
    }

    @Subscribe
    fun onAppBackgrounded(event: AppStateEvent.OnAppBackgroundedEvent) {
        logEventReceived(this, event)

        // Once the app has gone to the background for the first time, the first-launch flag stays
        // false for all later sessions.
        SharedPrefsUtils.isAppFirstLaunch = false
    }

    @Subscribe
    fun onUserGrantedLocationPermission(event: UserGrantedLocationPermissionEvent) {
        // A new grant may allow background jobs and Braze location, which the foreground check
        // would otherwise not pick up until the next foreground event.
        logEventReceived(this, event)
        recheckBackgroundJobsState()
        tryInitializeBrazeLocationService()
    }

    @Subscribe(sticky = true)
    fun onAppConfigUpdated(event: AppConfigUpdatedEvent) {
        // Because this handler is sticky, it runs at registration for the latest config already
        // posted, and again for every new config.
        logEventReceived(this, event)
        val appConfig = event.appConfig
        SharedPrefsUtils.pushHomeCoid = appConfig.push_homescreen_coid

        // The config's default zip is stored only when no default zip exists yet. A null
        // default_zipcode is passed as an empty string.
        if (SharedPrefsUtils.defaultZipString.isEmpty()) {
            ZipQueries.instance.add(appConfig.default_zipcode.orEmpty(), "")
        }

        // Nulls are removed from the alert list first. If alerts_standard is null, the push
        // subscriptions are left as they are.
        appConfig.alerts_standard?.filterNotNull()?.let {
            userPushSubscriptions.updateAndSubscribeToNewItems(it)
        }

        /**
         * Sends the user's latest registered zip code to Braze
         */
        brazeAnalytics.updateBrazeCurrentZip()

        // Refreshes the OpenWrap values from the new config. The store URL is set separately and
        // asynchronously by initializeOpenWrap.
        AdLoaderManager.getInstance().updateOpenWrapConfigurationValues()

        checkIfNeedsToLaunchSunsetActivity()
        initializeOpenWrap()
    }

    private fun initializeOpenWrap() {
        // Runs without blocking; if fetching the config fails, the store URL is not set and a
        // warning is logged.
        launch {
            getOpenWrapConfig.execute()
                .onSuccess { config ->
                    val appInfo = POWApplicationInfo(this@Application)
                    // The Play Store URL from the fetched config is put on a new
                    // POWApplicationInfo, which replaces the app info in the OpenWrap
                    // configuration.
                    appInfo.storeURL = config.playStoreUrl
                    POWConfiguration.getInstance().setAppInfo(appInfo)
                }.onFailure { e ->
                    Timber.tag(this@Application.LOG_TAG).w(e, "Could not fetch and set OpenWrap store URL")
                }
        }
    }

    /**
     * Runs on every config update. When the version is unsupported, the sunset screen opens unless
     * it is already the active activity.
     */
    private fun checkIfNeedsToLaunchSunsetActivity() {
        Timber.tag(LOG_TAG).d("Checking if this app version is supported.")

        // The result is handled in the same call, with no coroutine. Its three cases, checked in
        // order, are: supported; unsupported with the sunset screen already showing; and
        // unsupported, which starts the sunset screen.
        checkAppVersionSupported.execute()
            .onSuccess { isSupported ->
                when {
                    isSupported -> Timber.tag(LOG_TAG).d("App version is supported.")

                    // Without this check, each repeated config event would open another sunset
                    // activity on top of the first.
                    isAlreadyShowingSunsetActivity() ->
                        Timber.tag(LOG_TAG).d("App version is not supported, but Sunset screen is already being displayed.")

                    else -> {
                        Timber.tag(LOG_TAG).d("App version is not supported. Launching Sunset screen.")
                        // Starts the screen from the application context, not from an activity.
                        navigator.startVersionSunsetActivity(context)
                    }
                }
            }.onFailure { error ->
                Timber.tag(LOG_TAG).w(error, "Could not verify if app version is supported")
            }
    }

    /**
     * Checks only the activity Foreground currently reports as active.
     */
    private fun isAlreadyShowingSunsetActivity(): Boolean = Foreground.activeActivity is SunsetActivity

    private fun tryInitializeBrazeLocationService() {
        if (
            hasBrazeSupport() &&
            hasLocationAndBackgroundLocationPermissions()
            // Only need to initialize Braze location once per app's lifecycle.
            && !isBrazeLocationInitialized
        ) {
            // Runs at most once per process, and only when Braze is configured and both location
            // permissions are granted. If permission is missing at the first foreground, a later
            // permission-grant event can still trigger it.
            Braze.getInstance(context).requestLocationInitialization()
            isBrazeLocationInitialized = true
        }
    }

    /**
     * Braze counts as supported only when its API key resource is non-blank. initBraze,
     * tryInitializeBrazeLocationService and BrazeGeoHashSetter callers all rely on this.
     */
    override fun hasBrazeSupport(): Boolean {
        return applicationContext.getString(com.torneren.android.app.R.string.com_braze_api_key).isNotBlank()
    }

    /**
     * With location permission and a non-null location, the geohash is sent to Braze. Without
     * permission, the stored geohash is removed. A null location just logs a message and changes
     * nothing. Any exception is logged and not rethrown.
     */
    override fun setBrazeUserGeoHash(location: Location?) {
        try {
            if (hasLocationPermissions()) {
                location?.let {
                    // The second argument sets the geohash precision to nine characters.
                    val geoHash = GeoHash(it, 9)
                    brazeAnalytics.setUserGeoHash(geoHash.toString())
                    Timber.tag(LOG_TAG).d("set geoHash in Braze to: $geoHash")
                } ?: Timber.tag(LOG_TAG).d("location null: no geoHash to set in Braze")
            } else {
                brazeAnalytics.unSetUserGeoHash()
                Timber.tag(LOG_TAG).d("unset geoHash in Braze")
            }
        } catch (ex: Exception) {
            Timber.tag(LOG_TAG).e("error in setBrazeUserGeoHash: ${ex.message}")
        }
    }

    /**
     * Cancels any running update and starts a new one, keeping track of its [Job]
     */
    private fun updateUserOptOutOfSaleStatus() {
        Timber.tag(LOG_TAG).d("updateUserOptOutOfSaleStatus")
        // Cancels a run that is still in progress, so two quick foreground events cannot run the
        // update at the same time.
        updateUserOutOfSaleJob?.cancel()

        // The steps run in order: update the opt-out status, refresh the Comscore labels, then
        // build the privacy string for OpenWrap. The string is applied only when
        // createCCPAPrivacyStringForOpenWrap returns a non-null value.
        updateUserOutOfSaleJob = launch {
            updateUserOptOutOfSaleStatus.execute()
            comscoreWrapper.updatePersistentLabels()
            updateUserOutOfSaleJob = null
            // OW configuration
            createCCPAPrivacyStringForOpenWrap(
                shouldCheckPrivacy = ccpaRepository.shouldCheckConsentStatusInCF(),
                isOptedOutOfSale = ccpaRepository.hasUserOptedOutOfSale()
            )?.also { powCcpaString ->
                POWConfiguration.getInstance().setCCPAString(powCcpaString)
            }
        }
    }
}
