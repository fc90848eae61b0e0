/*
 * Holds process-wide settings in atomics, so any thread reads and writes single values
 * consistently. Several flags are exposed twice, as a mutable property and as a read-only getter
 * or function over the same backing value. setSpecificTestAdType sets three fields together.
 * Whether error reporting is active depends on a local allowance and on the config loaded at the
 * time.
 */
package com.sydalor.core

import co.touchlab.stately.concurrency.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

object CoreSettings {

    var isISIEnabled: Boolean by AtomicBoolean(true)
    var testAdType: CoreTestAdType by AtomicReference(CoreTestAdType.NATIVE)

    private var shouldTestSpecificAdType: Boolean by AtomicBoolean(false)
    private val isTestModeEnabled = AtomicBoolean(false)
    /**
     * Returns the atomic itself, so callers can switch test mode on or off; testModeEnabled reads
     * the same value.
     */
    val testMode: AtomicBoolean get() = isTestModeEnabled
    // Test ads asked for: the section URL sent is swapped for the test one, or a test ad type forced.
    val placementTestOverride = AtomicBoolean(false)
    val forceTestAd: Boolean get() = shouldTestSpecificAdType
    val type: CoreTestAdType get() = testAdType
    var gamVersion: String? by AtomicReference<String?>(null)
    var requestType: String? by AtomicReference<String?>(null)
    var devLogsEnabled: Boolean by AtomicBoolean(false)
    private val isISIAllowed = AtomicBoolean(true)
    val isi: Boolean get() = isISIEnabled
    var isiContentOnly: Boolean by AtomicBoolean(false)
    val isDfpEnabled = AtomicBoolean(false)
    var dfpValue: String? by AtomicReference<String?>(null)
    val gamEnabled = AtomicBoolean(false)
    val gamTestMode = AtomicBoolean(false)
    val useRequestedLocation = AtomicBoolean(false)
    var hideUntilInjected: Boolean by AtomicBoolean(false)
    var autoRequestDisabled: Boolean by AtomicBoolean(false)
    var noFillReportingEnabled: Boolean by AtomicBoolean(false)
    var isTrackingDisabled: Boolean by AtomicBoolean(false)

    fun shouldUseRequestedLocation() = useRequestedLocation.value
    fun shouldHideUntilInjected() = hideUntilInjected
    fun isAutoRequestDisabled() = autoRequestDisabled
    fun isNoFillReportingEnabled() = noFillReportingEnabled
    /**
     * Returns the same value as isISIActive, so error reporting follows both the ISI allowance and
     * the config flag.
     */
    fun isErrorReportingEnabled() = isISIActive
    var autoPrefetchEnabled: Boolean by AtomicBoolean(true)
    var placeholderMode: Boolean by AtomicBoolean(false)
    var placeholderModeOverride: Boolean by AtomicBoolean(false)
    private val isTestAdTypeOverridden = AtomicBoolean(false)

    private var testAdTypeOverridden: Boolean
        get() = isTestAdTypeOverridden.value
        set(value) {
            isTestAdTypeOverridden.value = value
        }

    /**
     * Worked out on each read, so a config reload changes the result. isISIAllowed starts true and
     * nothing in this object changes it.
     */
    val isISIActive: Boolean
        get() = isISIAllowed.value && CoreConfigService.config.enableErrorReporting

    val testModeEnabled: Boolean
        get() = isTestModeEnabled.value

    /**
     * After this call, forceTestAd stays true; nothing in this object sets it back to false.
     */
    fun setSpecificTestAdType(type: CoreTestAdType) {
        testAdTypeOverridden = true
        testAdType = type
        shouldTestSpecificAdType = true
    }
}
