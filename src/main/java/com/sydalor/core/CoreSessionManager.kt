/*
 * Holds process-wide session and cookie state: a cookie store, a pending clear-cookies flag, and
 * flags for config failure and session error. requestSession marks a pending clear and launches
 * prepareSession in the background, which resets the failure flags and runs clearCookiesIfNeeded.
 * refreshSession asks for the config again when forced or when either flag is set.
 * managePrivacyConsentCookie stores the consent decision as a preference and, when consent is
 * given, writes the visitor cookie. clearCookiesIfNeeded later checks that preference and cookie
 * to decide whether to wipe the store. Cookie reads and clears catch their failures and report
 * them instead of throwing.
 */
package com.sydalor.core

import co.touchlab.stately.concurrency.AtomicBoolean
import io.ktor.client.plugins.cookies.addCookie
import io.ktor.http.Cookie
import io.ktor.http.CookieEncoding
import io.ktor.http.Url
import io.ktor.util.date.GMTDate
import io.ktor.util.date.plus
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CoreSessionManager {

    var delegate: CoreSessionDelegate? by AtomicReference<CoreSessionDelegate?>(null)

    internal val cookieStorage = CoreCookieStorage()

    /**
     * Set by requestSession(true) and used once by clearCookiesIfNeeded, which resets it before
     * clearing.
     */
    var needsClearCookies: Boolean by AtomicBoolean(false)

    private val advertiserIdentifierManager = AdvertiserIdentifierManager()

    /**
     * With sessionError, decides whether an unforced refreshSession asks for the config again;
     * prepareSession resets both.
     */
    private val configFailed = AtomicBoolean(false)
    private val sessionError = AtomicBoolean(false)

    fun setConfigFailed(failed: Boolean) {
        configFailed.value = failed
    }

    fun setSessionError(error: Boolean) {
        sessionError.value = error
    }

    /** Before a config request: clears the cookies when asked to or when consent changed. */
    suspend fun prepareSession() {
        configFailed.value = false
        sessionError.value = false
        clearCookiesIfNeeded()
    }

    /** A new session: cookies cleared first when [clearCookies]. */
    fun requestSession(clearCookies: Boolean) {
        if (clearCookies) needsClearCookies = true
        // A new scope is made on each call, so this returns before cookies are cleared and nothing
        // waits for the job.
        CoroutineScope(Dispatchers.Default).launch { prepareSession() }
    }

    /** After a failed request the config (and with it the consent cookie) is fetched again. */
    fun refreshSession(force: Boolean) {
        // For example, force false and configFailed true requests the config; if all three are
        // false, nothing happens.
        if (force || configFailed.value || sessionError.value) {
            CoreConfigService.requestConfig(null)
        }
    }

    suspend fun setAdvertiserIdentifierCookie(newAdvertiserIdentifier: String) {
        val existingIdentifier = getValueForCookie("visitor")
        // Writes only when the value differs, so repeated calls with the same identifier are
        // no-ops; a null existing value, from no cookie or a failed read, always leads to a write.
        if (newAdvertiserIdentifier != existingIdentifier) {
            with(Log) { "Setting Advertiser Id: $newAdvertiserIdentifier".log() }
            val cookie =
                Cookie(
                    name = "visitor",
                    value = newAdvertiserIdentifier,
                    encoding = CookieEncoding.RAW,
                    maxAge = 0,
                    // expires one year from now
                    expires = GMTDate().plus(31536000000L),
                    domain = ".cookiehost.example",
                    path = "/",
                    secure = true,
                    httpOnly = false
                )
            // Stored under the same URL that getValueForCookie reads, so the comparison above sees
            // this cookie.
            cookieStorage.addCookie("https://ads.cookiehost.example", cookie)
        }
    }

    suspend fun clearCookiesIfNeeded() {
        // clear cookies if needed
        if (needsClearCookies) {
            // The flag is reset before clearing, and this path returns early, so the consent
            // checks below are skipped.
            needsClearCookies = false
            clearCookies()
            return
        }

        val iabTCFConsent = CoreUtil.getPreferenceValue("IABTCF_TCString")
        val gdprConsent = getValueForCookie("gdpr_consent")
        val visitorCookie = getValueForCookie("visitor")
        val deviceId = advertiserIdentifierManager.getAdvertiserIdentifier()
        val takenConsent = CoreUtil.getPreferenceValue("ntvconsent") == "true"
        // Clears when a gdpr_consent cookie exists and differs from the stored TCF string (a
        // missing cookie never triggers this half), or when consent was taken and the visitor
        // cookie no longer matches the device identifier; for example, consent true with no
        // visitor cookie clears.
        val shouldClearCookie =
            (gdprConsent != null && gdprConsent != iabTCFConsent) || (takenConsent && visitorCookie != deviceId)

        if (shouldClearCookie) {
            clearCookies()
        }
    }

    suspend fun getValueForCookie(cookieName: String): String? =
        runCatchingCorrect {
            // Returns the first cookie with this name, or null when none matches.
            cookieStorage.get(Url("https://ads.cookiehost.example")).firstOrNull {
                it.name == cookieName
            }?.value
        }.onFailure {
            // On failure the error is reported as fatal and null is returned, the same as a
            // missing cookie.
            CoreCompositeError(it, "Failed to get cookie $cookieName").reportAsFatal()
        }.getOrNull()

    suspend fun clearCookies() {
        runCatchingCorrect {
            cookieStorage.clear()
        }.onFailure {
            // Reported and logged but not rethrown, so callers go on as if the store had been
            // cleared.
            CoreErrorReporting.report(CoreCompositeError(it, "Failed to clear cookies"))
            with(Log) { "Failed to clear cookies".log() }
        }
    }

    suspend fun managePrivacyConsentCookie() {
        runCatchingCorrect {
            val localConfig = CoreConfigService.config
            val advertiserIdentifier = advertiserIdentifierManager.getAdvertiserIdentifier()
            // GDPR is met unless it applies and consent is missing: applies true with consent
            // false gives false, and any other pair gives true. CCPA is worked out the same way.
            val meetsGdpr = !(localConfig.shouldApplyGDPR && !localConfig.hasGDPRConsentForNativo)
            val meetsCcpa = !(localConfig.shouldApplyCCPA && !localConfig.hasCCPAConsentForNativo)

            // Needs a non-null identifier that is not the fixed excluded value, plus both regimes
            // met; otherwise the preference is saved as false, which turns off the visitor check
            // in clearCookiesIfNeeded.
            if (advertiserIdentifier != null &&
                advertiserIdentifier != "00000000-0000-0000-0000-000000000000" &&
                meetsGdpr && meetsCcpa
            ) {
                CoreUtil.savePreference("ntvconsent", "true")
                setAdvertiserIdentifierCookie(advertiserIdentifier)
            } else {
                CoreUtil.savePreference("ntvconsent", "false")
            }
        }.onFailure {
            CoreCompositeError(it, "Failed to managePrivacyConsentCookie").reportAsFatal()
        }
    }
}
