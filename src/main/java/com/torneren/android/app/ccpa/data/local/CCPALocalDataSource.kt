/*
 * Contract for locally stored CCPA state: an integer setting and US privacy strings.
 */
package com.torneren.android.app.ccpa.data.local

interface CCPALocalDataSource {

    var ccpaRdp: Int
    fun getGPPUSPrivacyString(): String
    fun saveGPPUSPrivacyString(privacyString: String?)
    fun saveCCPAUSPrivacyString(privacyString: String?)
}
