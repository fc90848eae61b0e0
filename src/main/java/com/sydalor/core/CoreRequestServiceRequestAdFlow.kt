/*
 * Starts an ad request on the service scope after connectivity and placeholder checks, and links
 * each new job to the previous one.
 */
package com.sydalor.core

import kotlinx.coroutines.launch

internal suspend fun requestAdFlow(
    sectionUrl: String,
    location: Any?,
    container: Any?,
    params: Map<String, Any?>,
    onError: (Throwable) -> Unit,
    onAdReady: (CoreAdData) -> Unit
) {
    if (!CoreRequestService.checkInternetConnection(sectionUrl, onError)) return
    // If setPlaceholder returns true, no request starts.
    if (CoreRequestService.setPlaceholder(sectionUrl, location, container, onError)) return
    // The job of the previous request is handed to the new one
    val lockBlock = CoreRequestService.currentJob
    val job = CoreRequestService.scope.launch {
        requestAdInternal(
            lockBlock,
            sectionUrl,
            onError,
            location,
            container,
            params,
            onAdReady
        )
    }
    // The job is stored only after launch, so the next call receives it as its lock.
    CoreRequestService.currentJob = job
}
