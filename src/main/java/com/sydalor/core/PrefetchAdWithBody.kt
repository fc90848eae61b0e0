package com.sydalor.core

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Sends a single request to prefetch an ad for a given section with an optional body.
 *
 * Without a body, the request is refused with a [PrefetchLimitHitError] once the section's prefetch
 * limit is reached.
 *
 * @param sectionId The section ID to prefetch an ad for
 * @param body The body to send with the request
 * @param options Any [CoreUrlParamsOptions] to use for the request
 * @param extraPrefetchParams Extra parameters to send with the request
 * @param onError A callback to handle any errors
 * @param onComplete Returns the [CoreAdData] response
 */
internal suspend fun prefetchAdWithBody(
  sectionId: String,
  body: Any? = null,
  options: CoreUrlParamsOptions? = null,
  extraPrefetchParams: Map<String, Any?>? = null,
  onError: (Throwable) -> Unit,
  onComplete: (CoreAdData) -> Unit
) {
  if (!CoreRequestService.checkInternetConnection(sectionId, onError)) return

  val sectionWrapper = CoreCache.sectionCaches[sectionId]
  if (sectionWrapper == null) {
    Log.error(
        "Failed to prefetch ad for section " + sectionId +
            ". Section hasn't been initialized, or Application Context was not given.")
    return
  }

  val newPrefetchParams = extraPrefetchParams?.toMutableMap() ?: mutableMapOf()
  newPrefetchParams["ntv_api"] = "pre"
  // The count rises before the limit check, so a refused request is still counted and is never
  // decremented by either wrapper.
  sectionWrapper.sectionCache.queuedRequestCount++

  val currentPrefetchLimit = CoreConfigService.config.prefetchLimit
  // Requests with a body bypass the limit; a limit of zero or less disables it. With limit 2 and
  // one ad cached, a third queued request is refused.
  if (body == null &&
      currentPrefetchLimit > 0 &&
      (sectionWrapper.sectionCache.queuedRequestCount > currentPrefetchLimit ||
          sectionWrapper.sectionCache.prefetchedAds.size >= currentPrefetchLimit)
  ) {
    onError(PrefetchLimitHitError(sectionId))
  } else {
    // The section is looked up again because it may have been removed while the request ran.
    val onErrorWrapper: (Throwable) -> Unit = { error ->
      val wrapperOnError = CoreCache.sectionCaches[sectionId]
      wrapperOnError?.let {
        it.sectionCache.queuedRequestCount--
        wrapperOnError.sectionCache.isAutoPrefetching = false
      }
      onError(error)
    }
    val onCompleteWrapper: (CoreAdData) -> Unit = { ad ->
      val wrapperOnComplete = CoreCache.sectionCaches[sectionId]
      wrapperOnComplete?.let {
        it.sectionCache.queuedRequestCount--
        wrapperOnComplete.sectionCache.isAutoPrefetching = false
      }
      onComplete(ad)
    }

    // The previous request job is read before the new one is launched and handed to it.
    val previousJob: Job? = CoreRequestService.placeholderRef.get()
    // Each new job receives the previous one, so requests can be chained in launch order.
    CoreRequestService.placeholderRef.set(
        CoreRequestService.scope.launch {
          requestAdInternal(
              previousJob,
              sectionId,
              onErrorWrapper,
              body,
              options,
              newPrefetchParams,
              onCompleteWrapper)
        })
  }
}
