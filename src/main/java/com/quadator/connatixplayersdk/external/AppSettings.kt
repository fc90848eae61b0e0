package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.models.ConnectionType
import com.quadator.connatixplayersdk.internal.models.GDPRInfo
import com.quadator.connatixplayersdk.internal.models.GPPInfo
import com.quadator.connatixplayersdk.internal.models.TCFInfo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/// Contains various settings for the app to target ads and optimize behaviours.
///
///  AppSettings contains the following properties. Publishers must set only the properties that are marked as required.
/// - `domainURL` (required):  The domain URL of your app. For example,
/// the domain of the URL `https://apps.example/us/app/sample-app/id000000000` is defined as `apps.example`.
///- `storeURL` (required):  The store URL of your app. For example,
///`https://apps.example/us/app/sample-app/id000000000`
/// - `appCategories` (required):  The categories of your app. For example ["IAB1"].
/// - `hasPrivacyPolicy` :  Whether or not your app has a privacy policy.
/// - `isPaid` :  Whether or not your app must be paid to install and use.
/// - `usPrivacyString` : The value used for CCPA consent.
///- `cmp` : The GDPR Information object for GDPR consent.
///- `tcf` : The TCF IAB Information object for GDPR consent.
///- `gpp` : The GPP IAB Information object for CCPA consent.
/// - `deviceID` :  Unique user ID used for user identification.
/// - `bundleID` : Unique ID of the application.
data class AppSettings(val domainURL: String,
                  val storeURL: String,
                  val appCategories: List<String>,
                  val hasPrivacyPolicy: Boolean,
                  val isPaid: Boolean,
                  val appPageURL: String? = null,
                  var reactNativeSdkVersion: String? = null,
                  var flutterSdkVersion: String? = null,
                  val useContentOnlyDomain: Boolean? = null) {

    /**
     * Internal fields are outside the constructor, so deserialize never restores them; a decoded
     * instance keeps only these defaults.
     */
    internal var connectionType: ConnectionType? = null
    internal var usPrivacyString: String? = null
    internal var cmp: GDPRInfo = GDPRInfo()
    internal var tcf: TCFInfo = TCFInfo()
    internal var gpp: GPPInfo = GPPInfo()
    /**
     * These start as empty strings rather than null; the serializer always writes deviceID,
     * substituting "" for null, while the rest are omitted when null.
     */
    internal var deviceID: String? = ""
    internal var bundleID: String? = ""
    internal var appVersion: String? = ""
    internal var sdkVersion: String? = ""

    /**
     * The explicit serializer() points at the custom serializer, so callers asking the companion
     * get the surrogate-based encoding rather than a generated one.
     */
    companion object {
        fun serializer(): KSerializer<AppSettings> = AppSettingsSerializer
    }
}
