/*
 * Refreshes the user's opt-out status, then stores the GPP and CCPA US privacy strings derived
 * from it. The remote update must finish before either string is built, because both read the
 * opt-out flag it may change.
 */
package com.torneren.android.app.ccpa

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.torneren.android.app.ads_analytics.createCCPAPrivacyStringForOpenWrap

import timber.log.Timber

class UpdateUserOptOutOfSaleStatus(
    private val brazeDeviceId: String,
    private val ccpaRepository: CCPARepository
) {
    suspend fun execute() {
        // Returns without error even when the lookup fails or is skipped, so the strings below
        // then use the previously stored flag.
        ccpaRepository.updateUserOptOutStatus(brazeDeviceId)

        saveGppString(getGppString())
        saveCCPAString(getCCPAString())
    }

    private fun saveGppString(gppString: String?) {
        Timber.tag(LOG_TAG)
        Timber.i( "GPP US privacy string: $gppString")
        ccpaRepository.saveGPPUSPrivacyString(gppString)
    }

    private fun saveCCPAString(ccpaString: String?) {
        Timber.tag(LOG_TAG)
        Timber.i("CCPA US privacy string: $ccpaString")
        ccpaRepository.saveCCPAUSPrivacyString(ccpaString)
    }

    // Fixed GPP strings for opted-out and not opted-out users; null when the cloud function check is disabled
    private fun getGppString(): String? {
        return when (ccpaRepository.shouldCheckConsentStatusInCF()) {
            true -> if (ccpaRepository.hasUserOptedOutOfSale()) "DBABLA~BVQVAAAAAWA" else "DBABLA~BVQqAAAAAWA"
            else -> null
        }
    }

    /**
     * Passes the same two flags that the GPP string uses; createCCPAPrivacyStringForOpenWrap does
     * the formatting.
     */
    private fun getCCPAString(): String? =
        createCCPAPrivacyStringForOpenWrap(
            ccpaRepository.shouldCheckConsentStatusInCF(),
            ccpaRepository.hasUserOptedOutOfSale()
        )
}
