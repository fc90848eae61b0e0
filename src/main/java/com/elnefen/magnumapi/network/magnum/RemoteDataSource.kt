/*
 * Every public request method passes a lambda naming one MagnumService call to call(). call() gets
 * the service, building it if the cache is empty, executes the request synchronously on the IO
 * dispatcher and classifies the outcome. The OkHttp client, with its header and log interceptors,
 * is built once and reused by every rebuilt service. Only the Retrofit service is dropped when
 * baseUrl changes.
 */
package com.elnefen.magnumapi.network.magnum

import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.exception.ApiConnException
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.exception.ApiNotFoundException
import com.elnefen.magnumapi.network.exception.ApiParseException
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.interceptor.MagnumHeaderInterceptor
import com.google.gson.JsonParseException
import com.torneren.android.api_utils.HTVResponseHeader
import com.torneren.android.api_utils.HTVServerResponse
import com.torneren.android.api_utils.LogInterceptor
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Calls the [MagnumService] endpoints under [baseUrl] and unwraps each HTVServerResponse into an
 * [ApiResult]: Success with its data, or Failure with the ApiException kind that tells why
 * (timeout, connection, not found, parse, other).
 *
 * Every request carries the X-Platform header with [platformCodeHeader]. The Retrofit service is
 * built on first use after each baseUrl change, so an empty URL never reaches Retrofit.
 */
class RemoteDataSource(
    baseUrl: String,
    private val platformCodeHeader: String
) {

    /**
     * Built lazily on the first request with platformCodeHeader. It survives baseUrl changes, so
     * every service built later shares its connections and interceptors.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(MagnumHeaderInterceptor(platformCodeHeader))
            .addInterceptor(LogInterceptor())
            .build()
    }

    @Volatile
    private var service: MagnumService? = null

    /**
     * Changing the URL clears the cached service, so the next request builds one for the new URL.
     * A request that already fetched the old service finishes with it.
     */
    var baseUrl: String = baseUrl
        set(value) {
            field = value
            service = null
        }

    /**
     * Returns the cached service, or builds one from the current baseUrl and stores it before
     * returning it.
     */
    private fun service(): MagnumService = service ?: Retrofit.Builder()
        // Paths are relative ("closings", "feed/{type}"), so the station must end with a slash to
        // stay part of the URL.
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .addConverterFactory(GsonConverterFactory.create(AppGson.CUSTOM))
        .client(okHttpClient)
        .build()
        .create(MagnumService::class.java)
        .also { service = it }

    /**
     * Each method below names one MagnumService call. call() adds the threading and the error
     * mapping, and the result type follows that call's data type.
     */
    suspend fun getClosings() = call { getClosings() }

    suspend fun getWidget() = call { getWidget() }

    suspend fun getStoriesFromAuthor(authorUuid: String?) = call { getStoriesFromAuthor(authorUuid) }

    suspend fun getAppConfig() = call { getAppConfig() }

    suspend fun getPolicies(type: String?) = call { getPolicies(type) }

    suspend fun getHeader() = call { getHeader() }

    suspend fun getFeed(feedType: String?) = call { getFeed(feedType) }

    suspend fun getCustomFeed(coids: String?) = call { getCustomFeed(coids) }

    suspend fun getContent(coid: Int) = call { getContent(coid) }

    suspend fun getSearchHits(query: String?, page: Int, types: String?) =
        call { getSearchHits(query, page, types) }

    suspend fun getFrequencyMain() = call { getFrequencyMain() }

    suspend fun getFrequencyPlaylist(playlistId: String?) = call { getFrequencyPlaylist(playlistId) }

    suspend fun getAuthor(uuid: String?) = call { getAuthor(uuid) }

    suspend fun getChapteringInfo(newscastId: String?) = call { getChapteringInfo(newscastId) }

    suspend fun getFrequencyVideo(videoId: String?) = call { getFrequencyVideo(videoId) }

    /**
     * Goes to the service's getSearchFrequencyVideos call; pageSize is passed through even when
     * null.
     */
    suspend fun getFrequencySearch(query: String?, pageSize: Int?) =
        call { getSearchFrequencyVideos(query, pageSize) }

    /**
     * Goes to the service's getFrequencyOnDemand call.
     */
    suspend fun getFrequencyOriginals() = call { getFrequencyOnDemand() }

    suspend fun getShowById(showId: String?) = call { getShowById(showId) }

    suspend fun getSeasonsByShowId(showId: String?) = call { getSeasonsByShowId(showId) }

    suspend fun getPlaylistPerTab(tab: String?) = call { getPlaylistPerTab(tab) }

    /**
     * platform is passed to the service call as given, separately from the X-Platform header.
     */
    suspend fun getHomeTabContent(platform: String) = call { getHomeTabContent(platform) }

    suspend fun getNewsTabContent(platform: String) = call { getNewsTabContent(platform) }

    suspend fun browseShows() = call { browseShows() }

    /**
     * Runs the request on the IO dispatcher. A non-2xx status, a header without success, or a
     * response without data is a Failure, as is any error on the way.
     */
    private suspend fun <T : Any> call(
        request: MagnumService.() -> Call<HTVServerResponse<T>>
    ): ApiResult<T> = withContext(Dispatchers.IO) {
        try {
            // execute() blocks the thread, which is why the whole body runs inside
            // withContext(Dispatchers.IO).
            val response = service().request().execute()
            val body = response.body()
            // Gson leaves absent keys null whatever the Kotlin types say.
            val head: HTVResponseHeader? = body?.head
            val data: T? = body?.data
            // The checks run in order: HTTP status, then the header's success flag, then the data.
            // Example: HTTP 200 with head.success false and head.code 404 gives
            // Failure(ApiNotFoundException(head.err)), while a successful header with no data
            // gives ApiParseException.
            when {
                // Retrofit gives no body for a non-2xx status, so head and data would both be
                // null; checking the status first keeps the HTTP code and message in the error.
                !response.isSuccessful ->
                    Failure(errorFor(response.code(), "HTTP ${response.code()} ${response.message()}"))
                // A missing header is reported with code 0, so it becomes a plain ApiException
                // with the fallback message.
                head == null || !head.success ->
                    Failure(errorFor(head?.code ?: 0, head?.err ?: "Unsuccessful response"))
                data == null -> Failure(ApiParseException("null data in response"))
                else -> Success(data)
            }
        } catch (e: SocketTimeoutException) {
            // SocketTimeoutException is an IOException, so this clause must stay above the
            // IOException one; otherwise timeouts would be reported as connection errors.
            Failure(ApiTimeoutException(e.message, e))
        } catch (e: JsonParseException) {
            // Gson's JsonParseException is a RuntimeException, so this clause must come before the
            // RuntimeException one to be reported as a parse error.
            Failure(ApiParseException(e.message, e))
        } catch (e: IOException) {
            Failure(ApiConnException(e.message, e))
        } catch (e: ApiException) {
            // An ApiException raised during the request is returned as it is, not wrapped again.
            Failure(e)
        } catch (e: RuntimeException) {
            // Any other runtime failure is wrapped, and the original error is kept as the cause.
            Failure(ApiException(e))
        }
    }

    /**
     * Used for both HTTP status codes and the header's own code. Only 404 gets its own type; every
     * other code, including 0 for a missing header, maps to ApiException.
     */
    private fun errorFor(code: Int, message: String): ApiException =
        if (code == HttpURLConnection.HTTP_NOT_FOUND) {
            ApiNotFoundException(message)
        } else {
            ApiException(message)
        }
}
