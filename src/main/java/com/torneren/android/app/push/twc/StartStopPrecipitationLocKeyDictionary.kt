/*
 * Maps each push locKey to its notification text template. Lookup is by exact, case-sensitive key.
 */
package com.torneren.android.app.push.twc

/**
 * The notification text of each TWC start/stop precipitation push (typ 8), found by the push's
 * locKey. "<start>" in a template stands for the push's startMin (minutes until it starts or
 * stops). The lightning keys LG_D and LG_C are not here: LightningPushHandler takes those.
 *
 * Keys: a two-letter precipitation kind (PR any precipitation, RA rain, SN snow, IC ice) and _S for
 * a start or _E for an end.
 */
object StartStopPrecipitationLocKeyDictionary {

    /**
     * For example, "RA_S" gives "Rain is expected to start in about <start> minutes.", and putting
     * 15 in for <start> gives "about 15 minutes". "ra_s" or "LG_D" give null.
     */
    private val textTemplates: Map<String, String> = mapOf(
        "PR_S" to "Precipitation is expected to start in about <start> minutes.",
        "PR_E" to "Precipitation is expected to stop in about <start> minutes.",
        "RA_S" to "Rain is expected to start in about <start> minutes.",
        "RA_E" to "Rain is expected to stop in about <start> minutes.",
        "SN_S" to "Snow is expected to start in about <start> minutes.",
        "SN_E" to "Snow is expected to stop in about <start> minutes.",
        "IC_S" to "Ice is expected to start in about <start> minutes.",
        "IC_E" to "Ice is expected to stop in about <start> minutes."
    )

    /**
     * The template for this locKey, or null when the key is unknown.
     */
    fun getTextTemplate(locKey: String): String? = textTemplates[locKey]
}
