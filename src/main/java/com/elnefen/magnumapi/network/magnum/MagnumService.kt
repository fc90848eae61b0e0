/*
 * Declares the Retrofit endpoints of the Magnum API. Each path is relative to the Retrofit base
 * URL. Each method returns an unexecuted Call whose body is the HTVServerResponse envelope around
 * a typed payload. Nothing is sent until the caller executes or enqueues the Call. Retrofit leaves
 * out a null @Query argument and rejects a null @Path argument when it builds the request.
 */
package com.elnefen.magnumapi.network.magnum

import com.elnefen.magnumapi.network.dewy.ChapteringDataResponse
import com.elnefen.magnumapi.network.dewy.ClosingsDataResponse
import com.elnefen.magnumapi.network.dewy.ContentDataResponse
import com.elnefen.magnumapi.network.dewy.FeedDataResponse
import com.elnefen.magnumapi.network.dewy.FrequencyMainResponse
import com.elnefen.magnumapi.network.dewy.FrequencyOriginalsResponse
import com.elnefen.magnumapi.network.dewy.PoliciesDataResponse
import com.elnefen.magnumapi.network.dewy.ResponseData
import com.elnefen.magnumapi.network.dewy.SearchFrequencyDataResponse
import com.elnefen.magnumapi.network.dewy.SearchHitsDataResponse
import com.elnefen.magnumapi.network.dewy.StoriesDataResponse
import com.elnefen.magnumapi.network.entities.WidgetDataResponse
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.frequency.FrequencyPlaylistData
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideoData
import com.elnefen.magnumapi.network.model.ott.PlaylistVodDataResponse
import com.elnefen.magnumapi.network.model.ott.SeasonsDataResponse
import com.elnefen.magnumapi.network.model.ott.ShowsDataResponse
import com.elnefen.magnumapi.network.model.ott.TabContentResponse
import com.elnefen.magnumapi.network.model.search.BrowseDataResponse
import com.torneren.android.api_utils.HTVServerResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MagnumService {
    @GET("closings")
    fun getClosings(): Call<HTVServerResponse<ClosingsDataResponse>>

    @GET("widget/home")
    fun getWidget(): Call<HTVServerResponse<WidgetDataResponse>>

    /**
     * A null authorUuid cannot fill the path segment, so the request fails to build instead of
     * being sent.
     */
    @GET("stories/{authorUuid}")
    fun getStoriesFromAuthor(@Path("authorUuid") authorUuid: String?): Call<HTVServerResponse<StoriesDataResponse>>

    @GET("config")
    fun getAppConfig(): Call<HTVServerResponse<AppConfig>>

    /**
     * With a null type the request goes out as plain "policies" with no type parameter.
     */
    @GET("policies")
    fun getPolicies(@Query("type") type: String?): Call<HTVServerResponse<PoliciesDataResponse>>

    @GET("header")
    fun getHeader(): Call<HTVServerResponse<ResponseData>>

    @GET("feed/{feedType}")
    fun getFeed(@Path("feedType") feedType: String?): Call<HTVServerResponse<FeedDataResponse>>

    /**
     * The coids are sent as one string, so the caller must join several ids into the form the
     * server expects.
     */
    @GET("customfeed")
    fun getCustomFeed(@Query("coids") coids: String?): Call<HTVServerResponse<FeedDataResponse>>

    /**
     * Unlike the other path ids, coid is an Int, so it is always present in the URL.
     */
    @GET("content/{coid}")
    fun getContent(@Path("coid") coid: Int): Call<HTVServerResponse<ContentDataResponse>>

    /**
     * The page is a non-null Int and is always sent, while a null q or types is left out of the
     * query.
     */
    @GET("search")
    fun getSearchHits(@Query("q") query: String?, @Query("page") page: Int, @Query("types") types: String?)
    : Call<HTVServerResponse<SearchHitsDataResponse>>

    @GET("frequency/main")
    fun getFrequencyMain(): Call<HTVServerResponse<FrequencyMainResponse>>

    @GET("frequency/playlist/{playlistId}")
    fun getFrequencyPlaylist(@Path("playlistId") playlistId: String?): Call<HTVServerResponse<FrequencyPlaylistData>>

    /**
     * The author lookup reuses the ContentDataResponse payload type of the content endpoint.
     */
    @GET("author/{uuid}")
    fun getAuthor(@Path("uuid") uuid: String?): Call<HTVServerResponse<ContentDataResponse>>

    @GET("chapters")
    fun getChapteringInfo(@Query("nc_id") newscastId: String?)
    : Call<HTVServerResponse<ChapteringDataResponse>>

    @GET("frequency/videos/{videoId}")
    fun getFrequencyVideo(@Path("videoId") videoId: String?)
    : Call<HTVServerResponse<FrequencyVideoData>>

    /**
     * The argument named page is sent as page_size, and a null value drops it from the query.
     */
    @GET("frequency/search")
    fun getSearchFrequencyVideos(@Query("query") query: String?, @Query("page_size") page: Int?)
    : Call<HTVServerResponse<SearchFrequencyDataResponse>>

    @GET("frequency/originals")
    fun getFrequencyOnDemand(): Call<HTVServerResponse<FrequencyOriginalsResponse>>

    @GET("frequency/show/{showId}")
    fun getShowById(@Path("showId") showId: String?): Call<HTVServerResponse<ShowsDataResponse>>

    /**
     * The seasons lookup sits under the ott prefix, while the single-show lookup above uses the
     * frequency prefix.
     */
    @GET("ott/show/{showId}/seasons")
    fun getSeasonsByShowId(@Path("showId") showId: String?): Call<HTVServerResponse<SeasonsDataResponse>>

    @GET("vod/{tab}")
    fun getPlaylistPerTab(@Path("tab") tab: String?): Call<HTVServerResponse<PlaylistVodDataResponse>> // OTT

    /**
     * The platform is non-null here, so the query parameter is always sent.
     */
    @GET("ott/home")
    fun getHomeTabContent(@Query("platform") platform: String): Call<HTVServerResponse<TabContentResponse>> //OTT

    @GET("ott/news")
    fun getNewsTabContent(@Query("platform") platform: String): Call<HTVServerResponse<TabContentResponse>> //OTT

    @GET("frequency/shows/browse")
    fun browseShows(): Call<HTVServerResponse<BrowseDataResponse>>
}
