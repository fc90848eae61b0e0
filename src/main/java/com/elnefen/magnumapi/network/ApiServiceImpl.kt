/*
 * Exposes the API service as suspend calls that each return an ApiResult, handing HTTP work to a
 * lazily built RemoteDataSource and, for many calls, converting the raw response with a mapper
 * through mapContents. Every public request passes through checkBaseUrlAndRun, which fails fast
 * with an ApiException while no base URL is set and otherwise runs the request in a child
 * coroutine scope, printing the stack trace of any Failure. Weather comes separately from
 * weatherDataGetter for the zip that activeZipProvider returns at call time. Weather failures are
 * logged and become null rather than a Failure. The zip provider and weather getter are also
 * written into ApiMappable's shared fields at construction.
 */
package com.elnefen.magnumapi.network

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.magnumapi.network.dewy.ChapteringDataResponse
import com.elnefen.magnumapi.network.dewy.DewyApi
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.PoliciesDataResponse
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.magnum.RemoteDataSource
import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.content.Author
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.data.ClosingsData
import com.elnefen.magnumapi.network.model.data.FeedData
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.elnefen.magnumapi.network.model.data.SearchHitsData
import com.elnefen.magnumapi.network.model.data.StoriesData
import com.elnefen.magnumapi.network.model.data.WidgetData
import com.elnefen.magnumapi.network.model.frequency.FrequencyData
import com.elnefen.magnumapi.network.model.frequency.FrequencyOnDemandData
import com.elnefen.magnumapi.network.model.frequency.FrequencyPlaylistData
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideoData
import com.elnefen.magnumapi.network.model.frequency.SearchFrequencyData
import com.elnefen.magnumapi.network.model.ott.PlaylistVodDataResponse
import com.elnefen.magnumapi.network.model.ott.SeasonsDataResponse
import com.elnefen.magnumapi.network.model.ott.ShowsDataResponse
import com.elnefen.magnumapi.network.model.ott.TabContentResponse
import com.elnefen.magnumapi.network.model.search.BrowseDataResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.supervisorScope

/**
 * [ApiService] implementation.
 *
 * @param activeZipProvider A provider for the active zip code
 */
class ApiServiceImpl(
    override val activeZipProvider: () -> String,
    private val platformCodeHeader: String,
    private var weatherDataGetter: WeatherDataGetter = DewyApi
) : ApiService {

    /**
     * Built on first access with whatever baseUrl holds at that moment; later changes to baseUrl
     * are forwarded by its setter, so the data source stays in step either way.
     */
    internal val remoteDataSource: RemoteDataSource by lazy {
        RemoteDataSource(
            baseUrl,
            platformCodeHeader
        )
    }
    /**
     * Backing value for baseUrl; it must be assigned before remoteDataSource is touched in the
     * setter.
     */
    private var _baseUrl: String = ""

    init {
        // These are shared fields, so each new instance overwrites them with its own provider and
        // getter.
        ApiMappable.activeZipProvider = activeZipProvider
        ApiMappable.weatherDataGetter = weatherDataGetter
    }

    override var baseUrl: String
        get() = _baseUrl
        set(value) {
            // This has to come first. The next line may be the first access to remoteDataSource,
            // and its lazy initializer reads baseUrl, so the new value must already be in place.
            _baseUrl = value
            remoteDataSource.baseUrl = value
        }

    /**
     * Delegates to the top-level getFeed, handing it this service instance along with the type and
     * optional params.
     */
    override suspend fun getFeed(type: String, params: Map<String, String>?): ApiResult<FeedData> {
        return checkBaseUrlAndRun {
            getFeed(this@ApiServiceImpl, type, params)
        }
    }

    /**
     * Fetches the requested weather kinds concurrently. A false flag puts null in that slot
     * without calling the weather getter, so (true, false) yields (simple weather or null, null).
     * supervisorScope keeps one child's failure from cancelling the other, although await still
     * rethrows a failed child's exception.
     */
    internal suspend fun getNecessaryWeatherData(

        needSimpleWeather: Boolean,
        needFullWeather: Boolean,
    ): Pair<SimpleWeather?, FullWeather.BodyResponse?> {
        return supervisorScope {
            val simpleWeather = async { if (needSimpleWeather) getSimpleWeatherInfo() else null }
            val fullWeather = async { if (needFullWeather) getFullWeatherInfo() else null }
            Pair(simpleWeather.await(), fullWeather.await())
        }
    }

    /**
     * Only a Failure prints its error's stack trace; any other result passes silently.
     */
    private fun logIfIsFailure(result: ApiResult<*>) {
        when (result) {
            is Failure -> result.error.printStackTrace()
            else -> return
        }
    }

    override suspend fun getContent(coid: Int): ApiResult<Content> {
        return checkBaseUrlAndRun {
            remoteDataSource.getContent(coid).mapContents(GetContentMapper)
        }
    }

    override suspend fun getAuthor(uuid: String): ApiResult<Author> {
        return checkBaseUrlAndRun {
            remoteDataSource.getAuthor(uuid).mapContents(GetAuthorMapper)
        }
    }

    override suspend fun getSearchHits(
        q: String,
        page: Int,
        types: String?
    ): ApiResult<SearchHitsData> {
        return checkBaseUrlAndRun {
            remoteDataSource.getSearchHits(q, page, types).mapContents(SearchHitsMapper)
        }
    }

    /**
     * Weather and header are both started before either is awaited, so they run concurrently.
     * async is available because checkBaseUrlAndRun gives the block a CoroutineScope receiver. The
     * weather value is null when it failed, and the header mapper receives that null unchanged.
     */
    override suspend fun getHeader(): ApiResult<HeaderAlertsData> {
        return checkBaseUrlAndRun {
            val simpleWeatherInfo = async { getSimpleWeatherInfo() }
            val headerRequest = async { remoteDataSource.getHeader() }

            val simpleWeatherInfoResult = simpleWeatherInfo.await()
            val headerResponse = headerRequest.await()

            headerResponse.mapContents(GetHeaderMapper(simpleWeatherInfoResult))
        }
    }

    /**
     * Returned as is with no mapper, like the later calls that pass the data source result
     * straight through.
     */
    override suspend fun getAppConfig(): ApiResult<AppConfig> {
        return checkBaseUrlAndRun {
            remoteDataSource.getAppConfig()
        }
    }

    override suspend fun getClosings(): ApiResult<ClosingsData> {
        return checkBaseUrlAndRun {
            remoteDataSource.getClosings().mapContents(GetClosingsMapper)
        }
    }

    override suspend fun getStories(authorUuid: String): ApiResult<StoriesData> {
        return checkBaseUrlAndRun {
            remoteDataSource.getStoriesFromAuthor(authorUuid).mapContents(StoriesMapper)
        }
    }

    override suspend fun getWidgetData(): ApiResult<WidgetData> {
        return checkBaseUrlAndRun {
            remoteDataSource.getWidget().mapContents(WidgetDataConverter)
        }
    }

    override suspend fun getFrequencyMain(): ApiResult<FrequencyData?> {
        return checkBaseUrlAndRun {
            remoteDataSource.getFrequencyMain().mapContents(GetFrequencyMainMapper)
        }
    }

    override suspend fun getFrequencyOnDemand(): ApiResult<FrequencyOnDemandData?> {
        return checkBaseUrlAndRun {
            remoteDataSource.getFrequencyOriginals().mapContents(GetFrequencyOnDemandMapper)
        }
    }

    override suspend fun getFrequencySearch(
        query: String,
        pageSize: Int?
    ): ApiResult<SearchFrequencyData> {
        return checkBaseUrlAndRun {
            remoteDataSource.getFrequencySearch(query, pageSize).mapContents(GetFrequencySearchMapper)
        }
    }

    override suspend fun getFrequencyVideo(videoId: String): ApiResult<FrequencyVideoData> {
        return checkBaseUrlAndRun {
            remoteDataSource.getFrequencyVideo(videoId)
        }
    }

    override suspend fun getFrequencyPlaylist(playlistId: String?): ApiResult<FrequencyPlaylistData?> {
        return checkBaseUrlAndRun {
            remoteDataSource.getFrequencyPlaylist(playlistId)
        }
    }

    /**
     * Reads the zip fresh on each call, so a change of active zip applies to the next request. On
     * Failure it logs, prints the error's stack trace when there is one, and returns null instead
     * of propagating the failure.
     */
    internal suspend fun getSimpleWeatherInfo(): SimpleWeather? {
        val zip = activeZipProvider()
        val apiResult = weatherDataGetter.simple(zip)
        var data: SimpleWeather? = null

        when (apiResult) {
            is Success -> {
                data = apiResult.data
                println("$LOG_TAG D: getSimpleWeatherInfo() for zip $zip success")
            }

            is Failure -> println("$LOG_TAG W: getSimpleWeatherInfo() for zip $zip failed")
                .also { apiResult.error?.printStackTrace() }
        }

        return data
    }

    /**
     * Works like getSimpleWeatherInfo but asks the getter for the full forecast.
     */
    internal suspend fun getFullWeatherInfo(): FullWeather.BodyResponse? {
        val zip = activeZipProvider()
        val apiResult = weatherDataGetter.full(zip)
        var data: FullWeather.BodyResponse? = null

        when (apiResult) {
            is Success -> {
                // The full response wraps its body one level deeper, so the inner data is
                // unwrapped here.
                data = apiResult.data.data
                println("$LOG_TAG D: getFullWeatherInfo() for zip $zip success")
            }

            is Failure -> println("$LOG_TAG W: getFullWeatherInfo() for zip $zip failed")
                .also { apiResult.error?.printStackTrace() }
        }

        return data
    }

    override suspend fun getChapteringInfo(query: String): ApiResult<ChapteringDataResponse> {
        return checkBaseUrlAndRun {
            remoteDataSource.getChapteringInfo(query)
        }
    }

    override suspend fun getShowById(showId: String): ApiResult<ShowsDataResponse> {
        return checkBaseUrlAndRun {
            remoteDataSource.getShowById(showId)
        }
    }

    override suspend fun browseShows(): ApiResult<BrowseDataResponse?> {
        return checkBaseUrlAndRun {
            remoteDataSource.browseShows()
        }
    }

    override suspend fun getSeasonByShowId(showId: String): ApiResult<SeasonsDataResponse?> {
        return checkBaseUrlAndRun {
            remoteDataSource.getSeasonsByShowId(showId)
        }
    }

    override suspend fun getPlaylistPerTab(tab: String): ApiResult<PlaylistVodDataResponse?> {
        return checkBaseUrlAndRun {
            remoteDataSource.getPlaylistPerTab(tab)
        }
    }

    override suspend fun getPolicies(type: String): ApiResult<PoliciesDataResponse?> {
        return checkBaseUrlAndRun {
            remoteDataSource.getPolicies(type)
        }
    }

    override suspend fun getHomeTabContent(platform: String): ApiResult<TabContentResponse?> {
        return checkBaseUrlAndRun {
            remoteDataSource.getHomeTabContent(platform)
        }
    }

    override suspend fun getNewsTabContent(platform: String): ApiResult<TabContentResponse?> {
        return checkBaseUrlAndRun {
            remoteDataSource.getNewsTabContent(platform)
        }
    }


    /**
     * Every public request runs through here. coroutineScope returns only after all children
     * started in block finish. An exception thrown by block or by its children reaches the caller
     * as an exception, not as a Failure.
     */
    private suspend fun <T> checkBaseUrlAndRun(
        block: suspend CoroutineScope.() -> ApiResult<T>
    ): ApiResult<T> {
        return coroutineScope {
            // Reading remoteDataSource here builds it if it has not been built yet. With an empty
            // base URL no request is made, and a logged Failure carrying ApiException is returned.
            if (remoteDataSource.baseUrl.isEmpty()) {
                return@coroutineScope ApiException("Base URL not initialized")
                    .let {
                        println("${this@ApiServiceImpl.LOG_TAG} E: Api request failed")
                        it.printStackTrace()
                        Failure(it)
                    }
            }

            // The result is returned unchanged; logging happens only when it is a Failure.
            block().also { logIfIsFailure(it) }
        }
    }

}
