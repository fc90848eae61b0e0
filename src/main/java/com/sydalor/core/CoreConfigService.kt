/*
 * Fetches the SDK configuration from a remote endpoint on a background coroutine and returns the
 * current configuration on the main thread. requestConfig builds the query parameters (SDK and app
 * version, bundle id, stored consent strings, optional dfp value), checks connectivity, sends a
 * GET through the shared HTTP client and decodes the body into CoreConfig. Only a successfully
 * decoded config replaces the shared config property, and the privacy consent cookie is then
 * managed. On request or decode failure the previous config is kept and still passed to the
 * callback, but if an exception reaches the outer catch the callback is not invoked.
 */
package com.sydalor.core

import androidx.preference.PreferenceManager
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoreConfigService {

    // region Properties
    var config: CoreConfig by AtomicReference(CoreConfig(GAMParameters(), GAMTest(), UrlConfiguration(), TestAdConfiguration()))

    // endregion

    // region Lifecycle
    init {
        // Runs on first access to the object, so connectivity monitoring starts before any
        // requestConfig call reads isConnected.
        ConnectivityStatus.startMonitoring()
    }

    // endregion

    // region Public
    fun requestConfig(callback: ((config: CoreConfig) -> Unit)?) {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                var config: CoreConfig? = null
                CoreSessionManager.prepareSession()
                var requestParameters = mapOf<String, String?>(
                    "ntv_sdk" to CoreUtil.sdkVersion,
                    "ntv_appv" to (CoreUtil.appVersion ?: "1.0.0"),
                    "ntv_bundleid" to (CoreUtil.appBundleId ?: "com.sydalor.sampleapp")
                )
                // Consent keys are added only when their stored strings are non-empty.
                requestParameters = updateParametersWithConsent(requestParameters)
                // ntv_dfp is added only when the setting is enabled and dfpValue is non-null.
                if (CoreSettings.isDfpEnabled.value) {
                    val dfpHeaderValue = CoreSettings.dfpValue
                    requestParameters = requestParameters.toMutableMap().also { parameters ->
                        dfpHeaderValue?.let { parameters["ntv_dfp"] = it }
                    }
                }
                // first() suspends until the connectivity flow emits. When offline no request is
                // made, and the callback still receives the existing config.
                if (!ConnectivityStatus.isConnected.first()) {
                    Log.warn("Unable to connect. No internet connection.")
                } else {
                    val url = "https://adserver.example/sdk/config"
                    config = try {
                        Log.info("Starting config request")

                        val ntvHttpClient = CoreRequestService.httpClient.value
                        val response: HttpResponse = ntvHttpClient.get {
                            url(url)
                            // Ktor's parameter skips null values, so parameters whose value is
                            // null are left out of the URL.
                            requestParameters.forEach { parameter(it.key, it.value) }

                            // The session id, when the delegate provides one, is sent as the
                            // User-Agent header.
                            CoreSessionManager.delegate?.getSessionId()?.let { header(HttpHeaders.UserAgent, it) }
                        }
                        try {
                            response.call.body<CoreConfig>()
                        } catch (err: Exception) {
                            val message = "Failed to transform config JSON: $err"
                            Log.error(message, err)
                            CoreErrorReporting.report(CoreCompositeError(err, message, url))
                            // A decode failure marks the session's config as failed, unlike a
                            // failed request, which only logs and may report.
                            CoreSessionManager.setConfigFailed(true)
                            null
                        }
                    } catch (err: Exception) {
                        Log.error("Failed to request configuration", err)
                        // Timeouts, unknown hosts and refused connections are logged but not
                        // reported as errors.
                        if (!(err is HttpRequestTimeoutException || err is UnknownHostException || err is ConnectException)) {
                            CoreErrorReporting.report(CoreCompositeError(
                                err,
                                "Failed to request configuration",
                                url
                            ))
                        }
                        null
                    }
                    // A null result leaves the previous config in place.
                    if (config != null) {
                        this@CoreConfigService.config = config
                        CoreSessionManager.managePrivacyConsentCookie()
                    }
                }
                // The callback runs on the main thread and gets the stored config, which is the
                // old one if this request failed.
                withContext(Dispatchers.Main) {
                    callback?.invoke(this@CoreConfigService.config)
                }
            } catch (throwable: Throwable) {
                // Reached by failures outside the inner handlers, such as session preparation or
                // the connectivity check. The callback is skipped in this case.
                Log.warn("Failed to make config request: \n$throwable")
                CoreErrorReporting.report(CoreCompositeError(
                    throwable,
                    "Failed to make config request"
                ))
            }
        }
    }
    // endregion

    // region Private
    // Adds the stored IAB consent strings, when present, to the request parameters
    private fun updateParametersWithConsent(parameters: Map<String, String?>): Map<String, String?> {
        val gdprConsent = try {
            // A null context makes the !! throw, which is caught and treated as no stored consent.
            PreferenceManager.getDefaultSharedPreferences(CoreUtil.context!!).getString("IABTCF_TCString", null)
        } catch (throwable: Throwable) {
            null
        }
        val usPrivacy = try {
            PreferenceManager.getDefaultSharedPreferences(CoreUtil.context!!).getString("IABUSPrivacy_String", null)
        } catch (throwable: Throwable) {
            null
        }
        return parameters.toMutableMap().also { result ->
            if (!gdprConsent.isNullOrEmpty()) {
                result["ntv_gdpr_consent"] = gdprConsent
            }
            if (!usPrivacy.isNullOrEmpty()) {
                result["us_privacy"] = usPrivacy
            }
        }
    }
    // endregion
}
