/*
 * Combines station settings from the AppConfig with locally stored consent data and a remote
 * consent lookup. updateUserOptOutStatus waits for the settings. It then fetches consent data for
 * the device ID only when the station enables the cloud-function check and gives a non-blank URL,
 * and stores the returned dp value as ccpaRdp. hasUserOptedOutOfSale reads that stored value, so
 * it reflects the last successful lookup.
 */
package com.torneren.android.app.ccpa

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.getError
import com.elnefen.android.hub.getValue
import com.elnefen.android.hub.waitUntilNotNull
import com.torneren.android.app.ccpa.data.local.CCPALocalDataSource
import com.torneren.android.app.ccpa.data.remote.CCPARemoteDataSource
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.elnefen.android.hub.LOG_TAG as HUB_LOG_TAG

import timber.log.Timber

class CCPARepositoryImpl(
    private val getCCPASettingsForStation: GetCCPASettingsForStation,
    private val ccpaLocalDataSource: CCPALocalDataSource,
    private val ccpaRemoteDataSource: CCPARemoteDataSource
) : CCPARepository {
    /**
     * A missing AppConfig (a Left result) counts as the check being disabled.
     */
    override fun shouldCheckConsentStatusInCF(): Boolean =
        getCCPASettingsForStation.execute().rightOrNull()?.dpCf ?: false

    /**
     * Only a stored value of exactly 1 counts as opted out; 0 or any other value means not opted
     * out.
     */
    override fun hasUserOptedOutOfSale(): Boolean =
        ccpaLocalDataSource.ccpaRdp == 1

    override fun saveGPPUSPrivacyString(gppusPrivacyString: String?) =
        ccpaLocalDataSource.saveGPPUSPrivacyString(gppusPrivacyString)

    override fun getGPPUSPrivacyString(): String =
        ccpaLocalDataSource.getGPPUSPrivacyString()

    override fun saveCCPAUSPrivacyString(ccpaUsPrivacyString: String?) =
        ccpaLocalDataSource.saveCCPAUSPrivacyString(ccpaUsPrivacyString)

    override suspend fun updateUserOptOutStatus(brazeDeviceId: String) {


        // Waits up to 20 seconds for the AppConfig to provide the station settings
        val stationSettings = waitUntilNotNull(20000L) {
            getCCPASettingsForStation.execute().rightOrNull()
        }
        // Returning here leaves the previously stored opt-out value untouched.
        if (stationSettings == null) {
            Timber.tag(LOG_TAG)
            Timber.i("Couldn't get CCPA settings from AppConfig.")
            return
        }
        val dp_cf = stationSettings.dpCf
        val dp_cf_url = stationSettings.dpCfUrl

        Timber.tag(LOG_TAG)
        Timber.i( "updateUserOptOutStatus. dp_cf:${dp_cf} | dp_cf_url: $dp_cf_url | brazeDeviceId: $brazeDeviceId")
        updateUserOptOutStatus(dp_cf, dp_cf_url, brazeDeviceId)
    }

    private suspend fun updateUserOptOutStatus(shouldCheckConsentStatusInCloudFunction: Boolean, consentStatusFunctionUrl: String, brazeDeviceId: String) {

        // No request is made when the check is disabled or the URL is blank, which includes the
        // empty string the settings use for a missing URL.
        if (!shouldCheckConsentStatusInCloudFunction || consentStatusFunctionUrl.isBlank()) {
            return
        }

        val error = ccpaRemoteDataSource.getCcpaData(
            consentStatusFunctionUrl,
            brazeDeviceId
        )

        when (error) {
            is Either.Right -> {
                val ccpaData = error.getValue()
                ccpaLocalDataSource.ccpaRdp = ccpaData.dp

                Timber.tag(LOG_TAG)
                Timber.i( "Got CCPA cloud function result!\ndp = ${ccpaData.dp}")
            }

            is Either.Left -> {
                // On failure ccpaRdp is not changed, so the last known status stays in effect.
                println("$HUB_LOG_TAG W: Failed to reach CCPA cloud function!")
                error.getError()?.printStackTrace()
            }
        }
    }
}
