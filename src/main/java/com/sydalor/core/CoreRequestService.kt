/*
 * Builds and sends HTTP requests to the ad server and lines ad requests up so they run one after
 * another. requestPlacements assembles a GET query from settings, config, section cache entries
 * and caller params, records the URL in lastUrlUsed and executes it on one shared, lazily created
 * client. prefetchAdWith first stores a placeholder through setPlaceholder and checks
 * connectivity, then launches on the one-at-a-time scope, handing over the previous currentJob so
 * the new request can wait for it. Other entry points send JSON POSTs, run plain requests through
 * performRequest, pass html to the session delegate on the main thread, and turn targeting maps
 * into the key*value; format.
 */
package com.sydalor.core

import androidx.preference.PreferenceManager
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent
import java.util.concurrent.atomic.AtomicReference
import kotlin.Lazy
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * an object that requests content from the ad server
 * api endpoints passed to it
 *
 */
object CoreRequestService {

    // the job of the latest ad request; the next one waits for it
    internal val placeholderRef = AtomicReference<Job?>(null)
    /**
     * Reads and writes are delegated to placeholderRef, so currentJob and placeholderRef always
     * refer to the same job.
     */
    internal var currentJob: Job? by placeholderRef

    internal val scope: CoroutineScope

    /**
     * The client is created on the first access to httpClient.value and then reused by every
     * request in this object.
     */
    internal val httpClient: Lazy<HttpClient> = lazy {
        HttpClientFactory()
    }

    /**
     * needed for test case coverage
     */
    internal var testDispatcher: CoroutineContext? by AtomicReference<CoroutineContext?>(null)

    /**
     * Holds the job started by blockRequestQueue so that it can be cancelled later to let the
     * queue run again.
     */
    internal var blockJobRef: Job? by AtomicReference<Job?>(null)

    /**
     * this is the last request url made.
     */
    internal var lastUrlUsed: String by AtomicReference("")

    init {
        // created for its side effects only
        PlatformDispatcher()

        // A view of Dispatchers.Default that runs at most one task at a time, so coroutines
        // launched on scope execute one after another.
        val dispatcher = Dispatchers.Default.limitedParallelism(1)
        scope = CoroutineScope(testDispatcher ?: dispatcher)
    }

    /**
     * used to check that we are able to make the ad request.
     * internet access needs to be granted first.
     */
    internal suspend fun checkInternetConnection(sectionUrl: String,
                                                onFailure: (NativoRequestError) -> Unit): Boolean {

        // first() suspends until the connectivity flow emits and takes that single value as the
        // current state.
        val networkConnection = ConnectivityStatus.connectionState.first()

        if (!networkConnection) {

            onFailure(NetworkConnectionError(sectionUrl))

            return false
        }

        return true
    }

    /**
     * makes a request to the ad server placement endpoints
     */
    internal suspend fun requestPlacements(sectionUrl: String,
                                          sectionCacheParams: Map<String, Any?>?): HttpResponse {
        var requestedSectionUrl = sectionUrl
        val isTestMode = CoreSettings.testMode.value

        // The host is fixed; only the path comes from config, chosen by testMode.
        var baseUrl = if (isTestMode) {
            "https://adserve.example" + CoreConfigService.config.url.testUrl
        } else {
            "https://adserve.example" + CoreConfigService.config.url.prodUrl
        }

        val client = httpClient.value

        val builder = HttpRequestBuilder().apply {
            url(baseUrl)

            // With the override on, forceTestAd adds test ad parameters; otherwise only the
            // section URL sent as ntv_url is replaced, while the cache lookups below still use the
            // caller's sectionUrl.
            if (CoreSettings.placementTestOverride.value) {
                if (CoreSettings.forceTestAd) {
                    val testLineItem = CoreConfigService.config.testAds.testLineItem

                    // Each ad type sends its own ntv_a value; NO_FILL sends ntv_tp=1 instead, and
                    // any type not listed adds nothing here.
                    when (CoreSettings.type) {
                        CoreTestAdType.NATIVE -> parameter("ntv_a", CoreConfigService.config.testAds.nativeAd)
                        CoreTestAdType.DISPLAY -> parameter(
                            "ntv_a", CoreConfigService.config.testAds.display)
                        CoreTestAdType.VIDEO_CLICK_TO_PLAY -> parameter(
                            "ntv_a", CoreConfigService.config.testAds.videoClickToPlay)
                        CoreTestAdType.VIDEO_SCROLL_TO_PLAY -> parameter(
                            "ntv_a", CoreConfigService.config.testAds.videoScrollToPlay)
                        CoreTestAdType.VIDEO_VAST_CLICK -> parameter(
                            "ntv_a", CoreConfigService.config.testAds.videoVastClick)
                        CoreTestAdType.VIDEO_VAST_SCROLL -> parameter(
                            "ntv_a", CoreConfigService.config.testAds.videoVastScroll)
                        CoreTestAdType.STANDARD_DISPLAY -> parameter(
                            "ntv_a", 527046)
                        CoreTestAdType.STORY -> parameter(
                            "ntv_a", CoreConfigService.config.testAds.story)
                        CoreTestAdType.NO_FILL -> parameter("ntv_tp", "1")
                        else -> {}
                    }

                    // Added for every forced test type, NO_FILL included.
                    parameter("ntv_pl", testLineItem)
                } else {
                    requestedSectionUrl = if (CoreSettings.testMode.value) {
                        CoreConfigService.config.dfpTestMode.forceAdFailure
                    } else {
                        CoreConfigService.config.testAds.sectionUrl
                    }
                }
            }

            parameter("ntv_url", requestedSectionUrl)

            /**
             * cache metadata for section
             */
            val sectionCacheWrapper = CoreCache.sectionCaches.get(sectionUrl)

            // Each non-empty filter list is joined with commas, e.g. filteredCampaignIds [12, 34]
            // gives ntv_ctf=12,34; empty lists leave their key out.
            val sectionCacheMap = if (sectionCacheWrapper != null) {
                val sectionMap = mutableMapOf<String, String>()

                if (sectionCacheWrapper.sectionCache.filteredCampaignIds.size > 0) {
                    sectionMap["ntv_ctf"] = sectionCacheWrapper.sectionCache.filteredCampaignIds.joinToString(",")
                }

                if (sectionCacheWrapper.sectionCache.filteredAdIds.size > 0) {
                    sectionMap["ntv_atf"] = sectionCacheWrapper.sectionCache.filteredAdIds.joinToString(",")
                }

                if (sectionCacheWrapper.sectionCache.filteredAdvertiserIds.size > 0) {
                    sectionMap["ntv_avtf"] = sectionCacheWrapper.sectionCache.filteredAdvertiserIds.joinToString(",")
                }

                sectionMap
            } else {
                // With no cache entry for the section, the request still goes out, but without
                // filter parameters.
                val errorMessage = "Could not find section for $sectionUrl. Please make sure you set your section delegate before calling NativoSDK methods."
                Log.d(errorMessage)
                mapOf()
            }

            val customTargetingKey = "ntv_kv"
            var customTargetingExists = false

            sectionCacheMap["ntv_ctf"]?.let { parameter("ntv_ctf", it) }
            sectionCacheMap["ntv_atf"]?.let { parameter("ntv_atf", it) }
            sectionCacheMap["ntv_avtf"]?.let { parameter("ntv_avtf", it) }

            // Any throwable, including a null appContext hitting the !!, counts as no consent, so
            // ntv_idfa_cookie is omitted.
            val consent: String? = try {
                val sp = PreferenceManager.getDefaultSharedPreferences(CoreUtil.appContext!!)

                sp.getString("ntvconsent", null)
            } catch (ex: Throwable) {
                null
            }

            // Only the exact stored string "true" adds the flag.
            if (consent == "true") {
                parameter("ntv_idfa_cookie", "1")
            }

            val isIsi = if (CoreSettings.isi) "1" else "0"

            parameter("ntv_isi", isIsi)

            // A Map under ntv_kv is serialized; other entries are sent only when they are a String
            // or a Number, and anything else is dropped. customTargetingExists turns true for any
            // ntv_kv key, even one whose value is dropped, which stops the cached fallback below.
            sectionCacheParams?.let { params ->
                for (param in params) {
                    if (param.key == customTargetingKey) {
                        customTargetingExists = true
                    }
                    if (param.key == customTargetingKey && param.value is Map<*, *>) {
                        parameter(param.key, serializeMap(param.value as Map<*, *>))
                        continue
                    }

                    if (param.value is String || param.value is Number) {
                        parameter(param.key, param.value)
                    }
                }
            }

            /**
             * cache metadata for the section
             */
            CoreCache.sectionCaches.get(sectionUrl)?.sectionCache?.metadata?.let { metadata ->
                for (param in metadata) {
                    // parameter appends, so a metadata key equal to one already sent shows up
                    // twice in the query.
                    parameter(param.key, param.value)
                }
            }

            /**
             * cache custom targeting for the section
             */
            if (!customTargetingExists) {
                // Cached custom targeting is used only when the caller supplied no ntv_kv entry.
                CoreCache.sectionCaches.get(sectionUrl)?.sectionCache?.params?.let {
                    parameter(customTargetingKey, serializeMap(it))
                }
            }

            if (!CoreConfigService.config.enableVAST) {
                parameter("ntv_vastenable", "0")
            }

            // Fallback values apply when CoreUtil has no bundle id or app version.
            parameter("ntv_bundleid", CoreUtil.appBundleId ?: "com.sydalor.sampleapp")
            parameter("ntv_appv", CoreUtil.appVersion ?: "1.0")
            parameter("ntv_sdk", CoreUtil.sdkVersion)

        }

        // Taken once all query parameters are in place; the header and method set afterwards do
        // not change the URL.
        lastUrlUsed = builder.url.buildString()

        // The value from the session delegate's getSessionId is sent as the User-Agent; with no
        // delegate it is null and Ktor adds no header.
        val userAgent: String? = CoreSessionManager.delegate?.getSessionId()

        builder.header(HttpHeaders.UserAgent, userAgent)
        builder.method = HttpMethod.Get

        // Network or HTTP failures from execute propagate to the caller.
        return HttpStatement(builder, client).execute()
    }

    /**
     * blocks request queue from processing
     */
    fun blockRequestQueue() {
        // Because scope runs one task at a time, this loop never suspends and holds the only slot
        // until blockJobRef is cancelled, which makes isActive false.
        blockJobRef = scope.launch {
            while (isActive) {}
        }
    }

    /**
     * makes an ad request
     */
    fun requestAd(sectionUrl: String, location: Any? = null, container: Any?,
                  customDimensions: Map<String, Any?>?,
                  completionBlock: (CoreAdData) -> Unit, errorBlock: (NativoRequestError) -> Unit) {
        // Returns at once; the callbacks run later on a Default thread rather than on the caller's
        // thread.
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            // When the device is offline, errorBlock gets a NetworkConnectionError and no request is
            // made.
            requestAdFlow(sectionUrl, location, container, customDimensions ?: emptyMap(), errorBlock, completionBlock)
        }
    }

    /**
     * request the ad with a placeholder ahead
     * of time.
     */
    fun prefetchAdWith(
        sectionUrl: String,
        location: Any?,
        container: Any?,
        sectionCacheParams: Map<String, Any?>?,
        onSuccess: (CoreAdData) -> Unit,
        onFail: (NativoRequestError) -> Unit
    ) {
        // true means a duplicate was found and onFail has already been called, so nothing is
        // requested.
        if (setPlaceholder(sectionUrl, location, container, onFail)) {
            return
        }

        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            // When offline, onFail receives a NetworkConnectionError and nothing is queued.
            if (checkInternetConnection(sectionUrl, onFail)) {
                // queued behind the previous request, like requestAdFlow
                val lockBlock = currentJob
                // requestAdInternal gets the job that was current before this one, so it can wait
                // for it, while currentJob now points at the new job for the next caller.
                currentJob = this@CoreRequestService.scope.launch {
                    requestAdInternal(lockBlock, sectionUrl, onFail, location, container, sectionCacheParams ?: emptyMap(), onSuccess)
                }
            }
        }
    }

    /**
     * sets the placeholder in the cache for the request
     */
    fun setPlaceholder(
        sectionUrl: String,
        location: Any?,
        container: Any?,
        onFail: (NativoRequestError) -> Unit
    ): Boolean {

        // Without both location and container, no placeholder is stored and the method returns
        // false.
        if (location != null && container != null) {
            if (CoreCache.getAdFor(location, container, sectionUrl) != null) {
                onFail(DuplicateRequestException(sectionUrl, location))
                return true
            }

            val wrapper = CorePlaceholderAdWrapper()

            val sectionCache = CoreCache.sectionCaches.get(sectionUrl)?.sectionCache

            // If the section has no cache, nothing is stored, yet the log line runs and false is
            // returned.
            sectionCache?.cacheByKey?.set(PlacementKey(location, container), wrapper)

            Log.i("Section(${sectionUrl}) set placeholder at: ${location}")
        }

        return false
    }

    /**
     * makes a request to the given url and passes the response to onResponse
     */
    fun request(url: String, onResponse: (response: CoreResponse?) -> Unit) {
        // An empty url returns without calling onResponse.
        if (url.isEmpty()) return

        val dispatcher = testDispatcher
        // Uses testDispatcher when one has been set, otherwise Dispatchers.Default.
        val scope = CoroutineScope(dispatcher ?: Dispatchers.Default)

        scope.launch {
            performRequest(url, null, onResponse)
        }
    }

    /**
     * a single request body
     */
    suspend fun postBody(url: String, body: Any?): HttpResponse? {
        val networkConnection = ConnectivityStatus.connectionState.first()

        if (!networkConnection) {
            // Offline callers get null and no request is made.
            return null
        }

        val client = httpClient.value

        val builder = HttpRequestBuilder().apply {
            url(url)

            val userAgent: String? = CoreSessionManager.delegate?.getSessionId()

            header(HttpHeaders.UserAgent, userAgent)

            contentType(ContentType.Application.Json)

            // OutgoingContent is sent as is, other objects are left to the client's serialization,
            // and null becomes an empty NullBody, while the JSON content type is set in every
            // case.
            if (body != null) {
                if (body is OutgoingContent) {
                    setBody<OutgoingContent>(body)
                } else {
                    setBody<Any>(body)
                }
            } else {
                setBody(NullBody)
            }

            method = HttpMethod.Post

        }

        return HttpStatement(builder, client).execute()
    }

    /**
     * hands the html to the session delegate on the main thread
     */
    fun requestWithWebViewFor(html: String) {
        // Runs on the main dispatcher, so setSessionId is called on the main thread.
        val scope = CoroutineScope(Dispatchers.Main)

        scope.launch {

            try {

                CoreSessionManager.delegate?.setSessionId(html)

            } catch (ex: Throwable) {
                val error = CoreCompositeError(
                    ex, "Failed to make web request", html
                )

                // An error already present in CoreErrorReporting.reported is not reported again.
                if (error !in CoreErrorReporting.reported) {
                    CoreErrorReporting.report(error)
                }
            }
        }
    }

    /**
     * method called to serialize a map of keys into string format.
     * strips out any value that is not a String or List.
     * returns a string with the mapping
     */
    fun serializeMap(map: Map<*,*>): String {
        // Example: {"a" to listOf(1, 2), "b" to "x", "c" to 5, 3 to "y"} gives "a*1,2;b*x;".
        // Numbers, empty lists and non-String keys are skipped.
        val stringBuilder = StringBuilder()

        for ((key, value) in map) {
            if (key !is String) continue
            if (value is List<*>) {
                if (value.isNotEmpty()) {
                    stringBuilder.append("$key*")

                    for (i in value.indices) {
                        stringBuilder.append("${value[i]}")
                        // Places a comma between list items but not after the last one.
                        if (i < value.count() - 1) {
                            stringBuilder.append(",")
                        }
                    }

                    stringBuilder.append(";")
                }
            } else if (value is String) {
                stringBuilder.append("$key*$value;")
            }
        }

        return stringBuilder.toString()
    }
}
