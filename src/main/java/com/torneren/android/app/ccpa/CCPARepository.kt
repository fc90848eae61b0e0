/*
 * Declares the CCPA consent operations: reading the station and opt-out flags, storing privacy
 * strings, and refreshing opt-out status remotely.
 */
package com.torneren.android.app.ccpa

interface CCPARepository {
    fun shouldCheckConsentStatusInCF(): Boolean
    fun hasUserOptedOutOfSale(): Boolean
    fun saveGPPUSPrivacyString(gppusPrivacyString: String?)
    fun getGPPUSPrivacyString(): String
    fun saveCCPAUSPrivacyString(ccpaUsPrivacyString: String?)
    suspend fun updateUserOptOutStatus(brazeDeviceId: String)
}
