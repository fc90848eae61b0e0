/*
 * Runs one ad request for a section after guard checks, then turns the server's placements
 * response into ad data or an error. The steps run in order: wait for the optional job, check that
 * the section exists in CoreCache, check connectivity, try a prefetched ad at the location, call
 * CoreRequestService, decode the body, then branch on the first placement. Each failure at a known
 * location and container marks that spot unfilled in CoreCache before onRequestError is called.
 * Unexpected failures also go to reportError, which tags them with CoreRequestService.lastUrlUsed.
 */
package com.sydalor.core

import io.ktor.client.call.body
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.net.ConnectException
import java.net.UnknownHostException

@Suppress("LongParameterList")
internal suspend fun requestAdInternal(
    waitForRefill: Job?,
    section: String,
    onRequestError: (Throwable) -> Unit,
    locationIdentifier: Any?,
    container: Any?,
    additionalParams: Map<String, Any?>,
    onRequestComplete: (CoreAdData) -> Unit,
) {
    // Suspends until the optional job completes, so the checks below run only after it.
    waitForRefill?.join()
    // ensure the request is to a valid section
    if (CoreCache.getSection(section) == null) {
        onRequestError(SectionNotFoundError(section))
        return
    }
    // ensure an internet connection exists
    if (!ConnectivityStatus.isConnected.first()) {
        // A location is marked unfilled only when both locationIdentifier and container are known,
        // and this pairing repeats on every failure path.
        if (locationIdentifier != null && container != null) {
            CoreCache.setUnfilledAt(locationIdentifier, container, section)
        }
        onRequestError(NetworkConnectionError(section))
        return
    }
    // a prefetched ad at this location intercepts the request
    if (locationIdentifier != null && container != null) {
        // When a prefetched ad is dequeued here, the function returns without a network request
        // and without calling either callback.
        CoreCache.getAndDequeueAdDataFor(locationIdentifier, container, section)
            ?.coreAdData
            ?.let {
                Log.debug("Intercepted request in $section with prefetched ad at location: $locationIdentifier")
                return
            }
    }

    Log.debug("Requesting ad in section: $section${ if (locationIdentifier != null) " at $locationIdentifier" else "" }")
    // Reset before the request so reportError, which reads lastUrlUsed, never picks up a value
    // from an earlier request.
    CoreRequestService.lastUrlUsed = ""
    val httpResponse: HttpResponse = try {
        CoreRequestService.requestPlacements(section, additionalParams)
    } catch (e: Exception) {
        if (locationIdentifier != null && container != null) {
            CoreCache.setUnfilledAt(locationIdentifier, container, section)
        }
        onRequestError(e)
        // Timeouts, unresolved hosts and refused connections go to onRequestError but are not
        // passed to reportError.
        if (e !is HttpRequestTimeoutException &&
            e !is UnknownHostException &&
            e !is ConnectException) {
            reportError(e, "Failed to make ad request")
        }
        // Every request failure, whether reported or not, triggers a session refresh.
        CoreSessionManager.refreshSession(true)
        return
    }
    val placementsResponse = try {
        httpResponse.call.body<CorePlacementsResponse>()
    } catch (e: Exception) {
        Log.error("Failed to transform JSON", e)
        if (locationIdentifier != null && container != null) {
            CoreCache.setUnfilledAt(locationIdentifier, container, section)
        }
        onRequestError(e)
        reportError(e, "Failed to transform JSON")
        return
    }
    // if there is no placement, the section is invalid
    val placement = placementsResponse.placements.firstOrNull()
    // An empty placements list means the section is invalid, and only the first placement is ever
    // used.
    if (placement == null) {
        if (locationIdentifier != null && container != null) {
            CoreCache.setUnfilledAt(locationIdentifier, container, section)
        }
        onRequestError(InvalidSectionError(section))
    } else if (placement.ad == null) {
        // a null creative is a no-fill
        if (locationIdentifier != null && container != null) {
            CoreCache.setUnfilledAt(locationIdentifier, container, section)
        }
        val wrapper = CoreCache.getSection(section)
        // The fill refresh runs in a new main-scope coroutine, so this function returns without
        // waiting for it.
        MainScope().launch {
            refreshSectionFill(wrapper)
        }
        // With no-fill reporting off, or with no location, a no-fill calls no callback at all.
        if (CoreSettings.isNoFillReportingEnabled() && locationIdentifier != null) {
            onRequestError(NoFillError(section, locationIdentifier))
        }
    } else {
        try {
            val adData =
                CoreAdDataFactory.createAdDataFromJson(placement.ad)
            adData.sectionUrl = section
            adData.locationIdentifier = locationIdentifier
            adData.container = container
            adData.slideNum = placement.placementID
            adData.sysInfo = placementsResponse.sys
            adData.timestamp = System.currentTimeMillis()
            // The ad is passed to CoreCache.recordFilteredAd before onRequestComplete, and an
            // exception from either call lands in the catch below.
            CoreCache.recordFilteredAd(adData, section)
            onRequestComplete(adData)
        } catch (e: Exception) {
            Log.error("Failed to create ad", e)
            if (locationIdentifier != null && container != null) {
                CoreCache.setUnfilledAt(locationIdentifier, container, section)
            }
            onRequestError(e)
            reportError(e, "Failed to create ad")
        }
    }
}

/**
 * Skips reporting when reportedErrors already contains an equal composite of the error, the
 * message and the last URL.
 */
private fun reportError(error: Throwable, errorMsg: String) {
    val compositeError = CoreCompositeError(error, errorMsg, CoreRequestService.lastUrlUsed)
    if (!CoreErrorReporting.reportedErrors.contains(compositeError)) {
        CoreErrorReporting.report(compositeError)
    }
}
