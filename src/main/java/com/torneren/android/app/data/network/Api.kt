/*
 * Adapts one ApiService to the app's repository and data-source interfaces; each call runs inside
 * executeSafely, and the interface overrides pass the result through convertToHubResult to return
 * an Either. A single shared instance comes from init, which also sets the service's base URL, and
 * getInstance throws until init has run. Afterwards each ApiConfigEvent from the event bus
 * rebuilds the base URL, so later calls go to the new host. Content lookups check the optional
 * ContentCache first and store successful network results in it.
 */
package com.torneren.android.app.data.network

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.ApiService
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.mapContents
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.content.Author
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.data.ClosingsData
import com.elnefen.magnumapi.network.model.data.FeedData
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.elnefen.magnumapi.network.model.data.SearchHitsData
import com.elnefen.magnumapi.network.model.data.WidgetData
import com.torneren.android.app.application.appconfig.sources.AppConfigSource
import com.torneren.android.app.data.local.ContentCache
import com.torneren.android.app.domain.ContentRepository
import com.torneren.android.app.support.events.ApiConfigEvent
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.feature_author_details.domain.AuthorRepository
import com.torneren.android.feature_closings.domain.ClosingsRepository
import com.torneren.android.feature_search.domain.SearchRepository
import com.torneren.android.feature_widget.data.WidgetRemoteDataSource
import org.greenrobot.eventbus.Subscribe

class Api private constructor(
    private val apiService: ApiService,
    private val contentCache: ContentCache?
) : ContentRepository,
    SearchRepository,
    AuthorRepository,
    ClosingsRepository,
    AppConfigSource,
    WidgetRemoteDataSource {

    init {
        // Subscribes this instance so that onApiConfigEvent receives configuration changes.
        registerToEventBus()
    }

    @Subscribe
    fun onApiConfigEvent(event: ApiConfigEvent) {
        logEventReceived(event)
        buildBaseUri(event.protocol, event.domain, event.station)
    }

    private fun buildBaseUri(protocol: String, domain: String, station: String) {
        // Parts are joined with no separator: protocol "p", domain "d" and station "s" give
        // "pd/api/v1/s", so the protocol must carry its own "://".
        val baseUrl = protocol + domain + API_BASE_PATH + station
        apiService.baseUrl = baseUrl
    }

    companion object {
        const val API_BASE_PATH = "/api/v1/"

        /**
         * Reading this before init throws, which is why getInstance checks the flag first.
         */
        private lateinit var INSTANCE: Api

        var isInitialized: Boolean = false

        @JvmStatic
        fun getInstance() : Api {
            // Gives a clearer error than the lateinit access failure would.
            if(!isInitialized) throw RuntimeException("Api must be initialized first")
            return INSTANCE
        }

        @JvmStatic
        fun init(api: ApiService, cache: ContentCache?, protocol: String, domain: String, station: String) {
            INSTANCE = Api(api, cache)
            INSTANCE.buildBaseUri(protocol, domain, station)
            // The flag is set only after the base URL has been assigned.
            isInitialized = true
        }
    }

    /**
     * Unlike the interface overrides, this returns the executeSafely result without converting it.
     */
    suspend fun getHeader() = executeSafely { apiService.getHeader() }

    override suspend fun loadAppConfig(): Either<Throwable, AppConfig> =
        executeSafely { apiService.getAppConfig() }.convertToHubResult()

    suspend fun getFeed(type: String, params: Map<String, String>? = null) = executeSafely {
        apiService.getFeed(type, params)
    }

    override suspend fun getCustomFeed(coids: List<Int>): Either<Throwable, FeedData> =
        getFeed("customfeed", mapOf("coids" to coids.joinToString(","))).convertToHubResult()

    /**
     * Because T is reified, the cast checks the real subtype, such as DetailContent, at runtime.
     */
    suspend inline fun <reified T : Content> getContent(coid: Int) =
        getContentFromCacheOrPut(coid).mapContents {
            // A result of another Content subtype becomes null, which mapContents turns into a
            // Failure.
            it as? T
        }

    override suspend fun getContentDetails(coid: Int): Either<Throwable, DetailContent> =
        getContent<DetailContent>(coid).convertToHubResult()

    suspend fun getContentFromCacheOrPut(coid: Int) =
        executeSafely {
            // A cache hit is wrapped in Success and no request is made; a null cache or a cache
            // miss falls through to the network.
            contentCache?.getContent(coid)?.let { Success(it) } ?: apiService.getContent(coid).also { result ->
                if (result is Success<*>) {
                    // Only successful responses are cached, and the cast assumes their data is a
                    // Content.
                    contentCache?.put(result.data as Content)
                }
            }
        }

    override suspend fun getAuthor(uuid: String): Either<Throwable, Author> =
        executeSafely { apiService.getAuthor(uuid) }.convertToHubResult()

    override suspend fun getSearchHits(q: String, page: Int): Either<Throwable, SearchHitsData> =
        executeSafely { apiService.getSearchHits(q, page) }.convertToHubResult()

    override suspend fun getClosings(): Either<Throwable, ClosingsData> =
        executeSafely { apiService.getClosings() }.convertToHubResult()

    override suspend fun getWidgetData(): Either<Throwable, WidgetData> =
        executeSafely { apiService.getWidgetData() }.convertToHubResult()
}
