package com.sydalor.core

import co.touchlab.stately.concurrency.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

object CoreSettings {

    var isISIEnabled: Boolean by AtomicBoolean(true)
    var testAdType: CoreTestAdType by AtomicReference(CoreTestAdType.NATIVE)

    private var shouldTestSpecificAdType: Boolean by AtomicBoolean(false)
    private val isTestModeEnabled = AtomicBoolean(false)
    var gamVersion: String? by AtomicReference<String?>(null)
    var requestType: String? by AtomicReference<String?>(null)
    var devLogsEnabled: Boolean by AtomicBoolean(false)
    private val isISIAllowed = AtomicBoolean(true)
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
     * Needs both the local allowance and the remote config flag; the config is read on every
     * access.
     */
    val isISIActive: Boolean
        get() = isISIAllowed.value && CoreConfigService.getConfig().enableErrorReporting

    val testModeEnabled: Boolean
        get() = isTestModeEnabled.value

    /**
     * Marks the type as explicitly chosen as well as storing it.
     */
    fun setSpecificTestAdType(type: CoreTestAdType) {
        testAdTypeOverridden = true
        testAdType = type
        shouldTestSpecificAdType = true
    }
}
