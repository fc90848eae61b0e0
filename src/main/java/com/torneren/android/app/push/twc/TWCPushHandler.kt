/*
 * Routes a TWC push payload to the lightning or the start/stop precipitation handler by its
 * numeric typ field, and reports whether that handler used it.
 */
package com.torneren.android.app.push.twc

import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

class TWCPushHandler(
    private val lightningPushHandler: LightningPushHandler,
    private val startStopPrecipitationPushHandler: StartStopPrecipitationPushHandler
) {
    fun handle(data: Map<String, String>): Boolean {
        // An empty payload returns false before anything is logged.
        if (data.isEmpty()) {
            return false
        }
        var didHandle = false

        val twcData = "TWC message data payload: $data"
        Timber.tag(LOG_TAG).d(twcData)

        val twcTypeKey = data["typ"] // e.g "8"

        // A missing or non-numeric typ becomes null and falls to the else branch, which returns
        // false.
        val twcType = twcTypeKey?.toIntOrNull()
        // 3: lightning, 8: start/stop precipitation
        when (twcType) {
            3 -> {
                // Each handler receives the whole payload, not just the fields it reads.
                didHandle = lightningPushHandler.process(data)
            }
            8 -> {
                didHandle = startStopPrecipitationPushHandler.process(data)
            }
            else -> Timber.tag(LOG_TAG).w("Could not process TWC type $twcTypeKey")
        }
        return didHandle
    }
}
