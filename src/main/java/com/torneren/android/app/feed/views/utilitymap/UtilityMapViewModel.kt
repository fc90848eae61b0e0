/*
 * Caches one UtilityMapState per map identifier and fills each state's items in the background. A
 * caller asks getExistingStateForIdOrCreateNewOne; on a miss it builds a state from the config and
 * the saved category choices, stores it and starts a fetch. When the fetch succeeds, updateState
 * replaces the stored entry and posts the identifier on onItemUpdatedEvent. The view model listens
 * on the event bus from creation until onCleared, and an ApiConfigEvent drops every cached state.
 */
package com.torneren.android.app.feed.views.utilitymap

import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.feed.views.utilitymap.mapper.MapCategoryMapper
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategory
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapState
import com.torneren.android.app.feed.views.utilitymap.userPreferences.UtilityMapUserPreferences
import com.torneren.android.app.support.events.ApiConfigEvent
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.elnefen.android.hub.LOG_TAG as HUB_LOG_TAG

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

class UtilityMapViewModel(
  dispatchers: CoroutineDispatcherProvider,
  private val getUtilityMapItems: GetUtilityMapItems,
  private val getViciniConfig: GetViciniConfig,
  private val utilityMapUserPreferences: UtilityMapUserPreferences,
  private val mapCategoryMapper: MapCategoryMapper
) : HTVViewModel(dispatchers) {

  /**
   * Entries are only ever written as whole states, by the create path and by updateState.
   */
  private val utilityMapStates = HashMap<String, UtilityMapState>()

  /**
   * Posts just the identifier; the new state itself stays in utilityMapStates.
   */
  val onItemUpdatedEvent = SingleLiveEvent<String>()

  init {
    registerToEventBus(this)
  }

  @Subscribe
  fun onEnvironmentChanged(event: ApiConfigEvent) {
    logEventReceived(this, event)
    // Each identifier is rebuilt from the current config the next time it is requested.
    utilityMapStates.clear()
  }

  override fun onCleared() {
    // Stops ApiConfigEvent delivery to this instance once it is cleared.
    unregisterFromEventBus(this)
    super.onCleared()
  }

  /**
   * The default block keeps the initial state as built; for example { it.copy(zoom = 14f) }
   * stores, and fetches for, a state with zoom 14.
   */
  fun getExistingStateForIdOrCreateNewOne(
    identifier: String,
    initializationBlock: (UtilityMapState) -> UtilityMapState = { _state -> _state }
  ): UtilityMapState {
    val existingState = utilityMapStates[identifier]

    Timber.tag(LOG_TAG)
    Timber.d("getExistingStateForIdOrCreateNewOne: $identifier, existingState: $existingState")

    // On a cache miss this returns the result of initializationBlock, which is also stored in the
    // map.
    return existingState ?: getInitialState(identifier).let { initialState ->
      val state = initializationBlock(initialState)
      // Stored before the fetch so a successful result is copied onto this state instead of a
      // freshly built one.
      utilityMapStates[identifier] = state
      // Marks this as a first load, not an update; zoomToFit keeps its default of true.
      fetchNewInfoForState(state, isUpdatingContent = false)
      state
    }
  }

  /**
   * A null config still gives a state: mapCenter is null and the mapper gets null categories along
   * with the saved list.
   */
  private fun getInitialState(identifier: String): UtilityMapState {
    val defaultConfig = getViciniConfig.execute()
    val categories = mapCategoryMapper.map(defaultConfig?.categories, utilityMapUserPreferences.getSavedCategoriesList())
    return UtilityMapState(
      identifier = identifier,
      mapItems = emptyList(),
      categories = categories,
      mapCenter = defaultConfig?.default_location,
      zoom = 10f,
      selectedItemContentId = null
    )
  }

  /**
   * A null result makes fetchNewInfoForState return without fetching; it happens when the config
   * or its query_handler is missing. Only checked categories are sent, around the state's current
   * center.
   */
  private fun buildGetMapItemsParams(mapState: UtilityMapState): GetUtilityMapItems.Params? {
    val defaultConfig = getViciniConfig.execute() ?: return null
    val queryHandler = defaultConfig.query_handler ?: return null
    return GetUtilityMapItems.Params(
      queryHandlerUrl = queryHandler,
      categories = mapState.categories.filter { it.checked },
      location = mapState.mapCenter,
      sort = defaultConfig.sort,
      radius = defaultConfig.radius,
      max = defaultConfig.max_results
    )
  }

  fun fetchNewInfoForState(
    mapState: UtilityMapState,
    isUpdatingContent: Boolean,
    zoomToFit: Boolean = true
  ) {
    Timber.tag(LOG_TAG)
    Timber.d("fetchNewInfoForState: ${mapState.identifier}, isUpdatingContent: $isUpdatingContent")

    val params = buildGetMapItemsParams(mapState) ?: return

    // The result is merged into whatever state is cached when it arrives; mapState supplies only
    // the identifier and the request parameters.
    launch {
      getUtilityMapItems.execute(params).onSuccess { result ->
        val state = utilityMapStates[mapState.identifier] ?: getInitialState(mapState.identifier)
        val newState = state.copy(
          mapItems = result.utilityMapItemsList,
          showDefaultLocation = result.isDefaultLocation,
          isUpdatingContent = isUpdatingContent,
          zoomToFit = zoomToFit
        )
        updateState(newState)
      }.onFailure { throwable ->
        println("$HUB_LOG_TAG W: tried to fetch map items for utility map, but failed.").also {
          throwable?.printStackTrace()
        }
      }
    }
  }

  fun updateState(newState: UtilityMapState) {
    Timber.tag(LOG_TAG)
    Timber.d("updateState: ${newState.mapItems}")

    utilityMapStates[newState.identifier] = newState
    // postValue lets this run from a background thread; observers get the identifier later on the
    // main thread.
    onItemUpdatedEvent.postValue(newState.identifier)
  }

  /**
   * Persists the choice only; cached states keep their categories until they are rebuilt.
   */
  fun saveFiltersPreferences(categories: List<UtilityMapCategory>) {
    utilityMapUserPreferences.saveCategoriesList(categories)
  }

}
