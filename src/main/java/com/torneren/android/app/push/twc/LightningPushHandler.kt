/*
 * Contract for turning a lightning push payload into a notification and reporting whether it was
 * used.
 */
package com.torneren.android.app.push.twc

interface LightningPushHandler {
    fun process(data: Map<String, String>): Boolean
}
