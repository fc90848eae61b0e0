/*
 * Declares the suspend calls a client makes to the backend, each returning an ApiResult so callers
 * branch on Success or Failure. An implementation supplies baseUrl, a var that can be reassigned
 * to aim later calls elsewhere, and activeZipProvider. Every call is a suspend function and must
 * run inside a coroutine.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.ChapteringDataResponse
import com.elnefen.magnumapi.network.dewy.PoliciesDataResponse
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

/**
 * Generic interface for an ApiService
 */
interface ApiService {

  /**
   * Base url for the API
   */
  var baseUrl: String

  /**
   * Being a function rather than a stored String, it can yield a different zip each time it is
   * invoked, so the value is read at call time, not fixed when the service is built.
   */
  val activeZipProvider: () -> String

  // Content
  suspend fun getContent(coid: Int): ApiResult<out Content>

  // Header
  suspend fun getHeader(): ApiResult<HeaderAlertsData>

  // Policies
  suspend fun getPolicies(type: String): ApiResult<PoliciesDataResponse?>

  // Data
  suspend fun getClosings(): ApiResult<ClosingsData>

  // Widget
  suspend fun getWidgetData(): ApiResult<WidgetData>

  // Authors
  suspend fun getAuthor(uuid: String): ApiResult<Author>
  /**
   * Unlike getAuthor, the payload is nullable, so a Success may carry null; getOrNull returns null
   * both then and on Failure, so callers that must tell them apart should match on the ApiResult
   * itself.
   */
  suspend fun getStories(authorUuid: String): ApiResult<StoriesData?>

  // Search
  suspend fun getSearchHits(q: String, page: Int, types: String? = null): ApiResult<SearchHitsData>

  // Feed
  suspend fun getFeed(type: String, params: Map<String, String>?): ApiResult<FeedData>

  // App Configurations
  suspend fun getAppConfig(): ApiResult<AppConfig>

  // Frequency
  suspend fun getFrequencySearch(query: String, pageSize: Int?): ApiResult<SearchFrequencyData>
  suspend fun getFrequencyPlaylist(playlistId: String?): ApiResult<FrequencyPlaylistData?>
  suspend fun getFrequencyOnDemand(): ApiResult<FrequencyOnDemandData?>
  suspend fun getFrequencyVideo(videoId: String): ApiResult<FrequencyVideoData>
  /**
   * When chaining mapContents on these nullable results, a transform returning null yields a
   * Failure wrapping an ApiException, not a Success.
   */
  suspend fun getFrequencyMain(): ApiResult<FrequencyData?>

  // Dewey
  suspend fun getChapteringInfo(query: String): ApiResult<ChapteringDataResponse?>

  // OTT
  suspend fun browseShows(): ApiResult<BrowseDataResponse?>
  /**
   * Each OTT call from here down wraps a nullable payload, so a Success holding null must be
   * handled alongside Failure.
   */
  suspend fun getSeasonByShowId(showId: String): ApiResult<SeasonsDataResponse?>
  suspend fun getPlaylistPerTab(tab: String): ApiResult<PlaylistVodDataResponse?>
  suspend fun getShowById(showId: String): ApiResult<ShowsDataResponse?>
  suspend fun getHomeTabContent(platform: String): ApiResult<TabContentResponse?>
  suspend fun getNewsTabContent(platform: String): ApiResult<TabContentResponse?>
}
