/*
 * Collects SDK errors in an in-memory stash and posts them as JSON to a client error logging
 * endpoint. When the setting is active, init posts leftover logs and registers an observer that
 * posts again each time the app process stops. Every alias below ends in record, which is the
 * single filter for what gets kept. reportFatal persists the whole stash to shared preferences
 * under "ntv_error" so a crash does not lose it. On the next run, postErrorLogs sends those
 * persisted entries first, then the stash, and clears both.
 */
package com.sydalor.core

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import co.touchlab.stately.collections.ConcurrentMutableList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray

internal object CoreErrorReporting {
    /**
     * Shared by the record paths, postErrorLogs and reportFatal; it is a concurrent list because
     * entries can arrive from any thread, including a crashing one.
     */
    private val errorStash = ConcurrentMutableList<CoreCompositeError>()

    init {
        // Runs once, on first access to the object, and does nothing while the setting is off.
        if (CoreSettings.isISIActive) {
            // The observer is added inside this main-thread coroutine, because lifecycle observers
            // must be added on the main thread.
            MainScope().launch {
                postErrorLogs()
                ProcessLifecycleOwner.get().lifecycle.addObserver(CoreErrorUtil.NativoErrorLifecycleListener())
            }
        }
    }

    internal fun record(error: CoreCompositeError) {
        val jadServeActive = CoreSettings.isISIActive
        // An error is kept only while the setting is active and only if it carries a message or an
        // underlying error.
        if (jadServeActive &&
            (error.contextMsg != null || error.anyError != null)) {
            errorStash.add(error)
        }
    }

    internal fun recordOnce(error: CoreCompositeError) {
        // Skips any error equal to one already stashed, using CoreCompositeError's equality.
        if (!errorStash.contains(error)) {
            record(error)
        }
    }

    // The names the callers report under.
    @JvmStatic fun report(error: CoreCompositeError) = record(error)
    internal fun reportError(error: CoreCompositeError) = record(error)
    internal fun reportException(error: CoreCompositeError) = record(error)
    internal fun logError(error: CoreCompositeError) = record(error)
    internal fun logError(contextMsg: String) = report(contextMsg)
    internal fun reportMessage(contextMsg: String) = report(contextMsg)
    internal fun report(response: CoreResponse?, contextMsg: String, relatedUrl: String) = reportBadResponse(response, contextMsg, relatedUrl)
    internal fun reportResponse(response: CoreResponse?, contextMsg: String, relatedUrl: String) = reportBadResponse(response, contextMsg, relatedUrl)
    internal fun logResponseError(response: CoreResponse?, contextMsg: String, relatedUrl: String) = reportBadResponse(response, contextMsg, relatedUrl)
    internal fun reportResponseError(response: CoreResponse?, contextMsg: String, relatedUrl: String) = reportBadResponse(response, contextMsg, relatedUrl)
    /**
     * Both properties return the live stash itself, not a snapshot.
     */
    internal val reportedErrors: List<CoreCompositeError> get() = errorStash
    internal val reported: List<CoreCompositeError> get() = errorStash

    internal fun report(contextMsg: String) {
        record(CoreCompositeError(contextMsg = contextMsg))
    }

    internal fun reportBadResponse(response: CoreResponse?, contextMsg: String, relatedUrl: String) {
        // Any status from 200 to 399 counts as success, so redirects are not reported. No response
        // at all is reported too.
        if (response == null || response.status !in 200..399) {
            // For example, a 404 with body "Not found" and message "Load" records "Load : Not
            // found HttpStatus: 404"; a null response records "null" for both parts.
            record(CoreCompositeError(contextMsg = "$contextMsg : ${response?.text} HttpStatus: ${response?.status}", relatedUrl = relatedUrl))
        }
    }

    internal suspend fun postErrorLogs() {
        try {
            val clientErrorLoggingUrl = "https://ads.example/clientErrorLogging?ntv_sdk=${CoreUtil.sdkVersion}"

            // Errors saved by a previous session that crashed before they could be sent
            val persistedData: String? = try {
                // If no context is set, the !! throws, and the catch treats that as having no
                // persisted data.
                val sp = PreferenceManager.getDefaultSharedPreferences(CoreUtil.context!!)
                sp.getString("ntv_error", null)
            } catch (ex: Throwable) {
                null
            }

            if (persistedData != null) {
                // A decode failure throws to the outer catch, which skips the stash and keeps the
                // persisted data for the next call.
                val deferredErrors = Json.Default.decodeFromString<JsonArray>(persistedData)
                deferredErrors.forEach { deferredError ->
                    CoreRequestService.postBody(clientErrorLoggingUrl, deferredError)
                }
            }
            // Posts from a snapshot, so entries recorded while posting do not disturb the loop.
            for (error in errorStash.toList()) {
                CoreRequestService.postBody(clientErrorLoggingUrl, error)
            }
            // These two lines run only if no earlier post threw, so a failure keeps both the stash
            // and the persisted copy for a retry.
            errorStash.clear()
            CoreUtil.savePreference("ntv_error", null)
        } catch (ex: Throwable) {
            Log.log("Failed to post error logs", ex)
        }
    }

    internal fun reportFatal(anyError: Any?) {
        val error = CoreCompositeError(contextMsg = "Uncaught Acme Exception", anyError = anyError)
        // The flag is set before record, so the persisted entry carries it.
        error.isFatal = true
        record(error)

        // Persist the stash so it can be posted on the next launch
        var jsonData: String? = null
        try {
            // With encodeDefaults, fields left at their default values are still written. The
            // whole stash is saved, including non-fatal entries.
            jsonData = Json { encodeDefaults = true }.encodeToString(errorStash.toList())
        } catch (ex: Throwable) {
            Log.log("AcmeSDK: Failed to serialize error stash", ex)
        }
        CoreUtil.savePreference("ntv_error", jsonData)
    }
}
