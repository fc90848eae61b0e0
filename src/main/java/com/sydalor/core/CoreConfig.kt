package com.sydalor.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Configuration decoded with kotlinx.serialization. The first four properties have no defaults, so
 * input that lacks any of them fails to decode. Every other property falls back to the default
 * shown. The JSON keys for gamParams and gamTestValues are "dfpParams" and "dfpTestMode", so
 * renaming those properties leaves the keys unchanged. The loadJSFormatString value holds two %s
 * placeholders that are filled in order: the first is quoted as the ntv-request-url attribute, and
 * the second is inserted as a bare statement such as loadJSTrackingAttr. The adCacheTimeout value
 * is in milliseconds, so 3600000 ms is 60 × 60 × 1000, which is one hour.
 */
@Serializable
data class CoreConfig (
    // See GAMParameters.
	@SerialName("dfpParams")
	val gamParams: GAMParameters,
	// See GAMTest.
	@SerialName("dfpTestMode")
	val gamTestValues: GAMTest,
	// URL settings.
	val url: UrlConfiguration,
	// Test ad data for test mode.
	val testAds: TestAdConfiguration,

	// Action type used for the `timeOnContent` (`0x22`) event.
	val timeOnContentActionType: Int = 0x22,

	// Action type used for the `userEngagement` (`0x26`) event.
	val userEngagementActionType: Int = 0x26,

	// The delay used to determine if a user has engaged.
	val userEngagementTimeDelayMS : Int = 5000,

	// Determine whether GDPR Applies.
	val shouldApplyGDPR: Boolean = false,

	// Determine whether CCPA Applies.
	val shouldApplyCCPA: Boolean = false,

	// Whether GDPR consent has been given.
	val hasGDPRConsentForNativo: Boolean = false,

	// Whether CCPA consent has been given.
	val hasCCPAConsentForNativo: Boolean = false,

	// Enables error reporting for SDK issues.
	val enableErrorReporting: Boolean = true,

	// Enables OM tracking.
	val enableOMTracking: Boolean = true,

	// Enable OM testing. Generally should be `false`.
	val enableOMTesting: Boolean = false,

	// URL for OMSDK.
	val omServiceUrl: String = "https://s3-us-west-2.amazonaws.com/adserver-sdk/omsdk-v1.js",

	// URL for OMSDK verification.
	val omVerificationUrl: String = "https://s3-us-west-2.amazonaws.com/adserver-sdk/omid-validation-verification-script-v1-jad.js",

	// Controls whether to track SDK errors.
	val shouldTrackSDKError : Boolean = true,

	// Enables VAST templates to be shown.
	val enableVAST: Boolean = true,

	// Format string for loading the ad script.
	val loadJSFormatString : String = "javascript:(function() { var parent = document.getElementsByTagName('head').item(0); var script = document.createElement('script'); script.type = 'text/javascript'; script.src = 'https://scripts.example/serve/load.js'; script.setAttribute('ntv-request-url','%s'); %s script.async = true; parent.appendChild(script) })()",
	val loadJSTrackingAttr: String = "script.setAttribute('data-ntv-sdk','true');",

	// Date format pattern.
	val dateFormat : String = "yyyy-MM-dd hh:mm:ss",

	// Prefixes all images
	val imageUrlBase : String = "//images.example/image/upload/",

	// Prefixes all RTB Images
	val rtbImageUrlBase : String = "//images.example/image/fetch/",

	// Maximum number of cached ads.
	val adCacheLimit: Int = 0,

	// Timeout time for ad cache 3600000 = 1 hour
	val adCacheTimeout : Long = 3600000,

	// Min width for ISI units.
	val isiMinWidth: Int = 150,

	// Height for ISI units.
	val isiHeight: Int = 55
) {
	// Names the readers use for the values above.
	val dfpParams: GAMParameters get() = gamParams
	val gamParamsConfig: GAMParameters get() = gamParams
	val dfpTestMode: GAMTest get() = gamTestValues
	val loadJSTemplate: String get() = loadJSFormatString
	val omJsUrl: String get() = omServiceUrl
	val verificationScriptUrl: String get() = omVerificationUrl
	val hasVerificationScript: Boolean get() = omVerificationUrl.isNotEmpty()
	val enabled: Boolean get() = enableOMTracking
	// A limit of zero or less turns prefetch limiting off.
	val prefetchLimit: Int get() = adCacheLimit
	val prefetchQueueLimit: Int get() = adCacheLimit
}
