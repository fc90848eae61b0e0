package com.torneren.android.app.ads_analytics

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import timber.log.Timber

/**
 * An [AdListener] that logs the ad callbacks.
 * @param adName String
 */
open class LoggingAdListener(val adName: String = ""): AdListener() {
  /**
   * An empty name leaves no prefix, so the messages start with the callback name.
   */
  private val adMessagePrefix: String
    get() = if (adName.isBlank()) "" else "$adName ->"

  override fun onAdLoaded() {
    Timber.tag(LOG_TAG).v("${adMessagePrefix} onAdLoaded")
  }

  /**
   * Failures are logged at warn level while the other callbacks use verbose, so they stand out in
   * the logs.
   */
  override fun onAdFailedToLoad(error: LoadAdError) {
    Timber.tag(LOG_TAG)
      .w("${adMessagePrefix} onAdFailedToLoad: ${getErrorReason(error.code)}")
  }

  override fun onAdOpened() {
    Timber.tag(LOG_TAG).v("${adMessagePrefix} onAdOpened")
  }

  override fun onAdClosed() {
    Timber.tag(LOG_TAG).v("${adMessagePrefix} onAdClosed")
  }

  @Suppress("SameParameterValue")
  /**
   * GET ERROR REASON BASED ON LOAD_AD_ERROR CODE.
   * @param errorCode used to determine error reason
   * @return String return error reason
   */
  private fun getErrorReason(errorCode: Int): String {
    // Any code other than these four gives a fixed fallback text instead of failing.
    return when (errorCode) {
      AdRequest.ERROR_CODE_INTERNAL_ERROR -> "Internal error"
      AdRequest.ERROR_CODE_INVALID_REQUEST -> "Invalid request"
      AdRequest.ERROR_CODE_NETWORK_ERROR -> "Network Error"
      AdRequest.ERROR_CODE_NO_FILL -> "No fill"
      else -> "No reason match"
    }
  }
}
