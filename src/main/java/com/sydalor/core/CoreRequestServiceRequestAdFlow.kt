package com.sydalor.core

import kotlinx.coroutines.launch

internal suspend fun requestAdFlow(
    adUnitId: String,
    adConfig: Any?,
    adContext: Any?,
    params: Map<String, Any?>,
    onError: (Throwable) -> Unit,
    onAdReady: (CoreAdData) -> Unit
) {
    if (!CoreRequestService.checkInternetConnection(adUnitId, onError)) return
    // A true result means the placeholder path handled the request, so no network request is made.
    if (CoreRequestService.setPlaceholder(adUnitId, adConfig, adContext, onError)) return
    // The job of the previous request is handed to the new one
    val lockBlock = CoreRequestService.currentJob
    val job = CoreRequestService.scope.launch {
        requestAdInternal(
            lockBlock,
            adUnitId,
            onError,
            adConfig,
            adContext,
            params,
            onAdReady
        )
    }
    CoreRequestService.currentJob = job
}
