/*
 * Holds app, privacy-consent and device settings as one serializable record whose var fields can
 * be filled in after construction.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.models.GDPRInfo
import com.quadator.connatixplayersdk.internal.models.GPPInfo
import com.quadator.connatixplayersdk.internal.models.TCFInfo
import kotlinx.serialization.Serializable

/**
 * Decoding requires the five parameters without defaults; the rest may be absent, with device
 * fields falling back to empty strings rather than null and consent fields to freshly built info
 * objects.
 */
@Serializable
data class AppSettingsSurrogate(
    val domainURL: String,
    val storeURL: String,
    val appCategories: List<String>,
    val appPrivacyPolicy: Int,
    val appIsPaid: Int,

    val appPageURL: String? = null,
    val reactNativeSdkVersion: String? = null,
    val flutterSdkVersion: String? = null,
    var useContentOnlyDomain: Boolean? = null,

    var usPrivacyString: String? = null,

    var cmp: GDPRInfo = GDPRInfo(),
    var tcf: TCFInfo = TCFInfo(),
    var gpp: GPPInfo = GPPInfo(),

    var deviceID: String? = "",
    var bundleID: String? = "",
    var appVersion: String? = "",
    var sdkVersion: String? = "",
    var connectionType: Int? = null
)
