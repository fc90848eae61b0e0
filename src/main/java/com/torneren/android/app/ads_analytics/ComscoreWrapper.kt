/*
 * Starts comScore analytics with a publisher configuration and keeps its persistent labels in step
 * with the user's opt-out state from CCPARepository. updatePersistentLabels re-reads that state
 * and pushes the same label map again, so it is the call to make after the opt-out choice changes.
 */
package com.torneren.android.app.ads_analytics

import android.content.Context
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.torneren.android.app.ccpa.CCPARepository
import torneren.android.feature_common.R

class ComscoreWrapper(private val ccpaRepository: CCPARepository, private val isDebug: Boolean) {

    // RDP ComScore
    private fun getComscoreRDPMap(): MutableMap<String, String> {
        val comScoreDataMap = mutableMapOf<String, String>()
        // The label is always present: "0" when the user has opted out of sale, otherwise an empty
        // string.
        val cSUcfr = when {
            ccpaRepository.hasUserOptedOutOfSale() -> "0"
            else                                   -> ""
        }
        comScoreDataMap["cs_ucfr"] = cSUcfr
        return comScoreDataMap
    }

    fun initComscore(context: Context) {
        val publisherConfig = PublisherConfiguration.Builder()
            .publisherId(context.getString(R.string.comscore_C2Value))
            .persistentLabels(getComscoreRDPMap()) // RDP labels
            .build()
        Analytics.getConfiguration().apply {
            this.addClient(publisherConfig)
            // Debug builds also turn on the SDK's implementation validation mode.
            if (isDebug) enableImplementationValidationMode()
        }
        // Start is called only after the publisher client has been added to the configuration.
        Analytics.start(context)
    }

    fun updatePersistentLabels() {
        Analytics.getConfiguration().addPersistentLabels(getComscoreRDPMap())
    }
}
