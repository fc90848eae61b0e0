/*
 * Turns the string result of a JavaScript volume query into a Float for a `GetVolumeListener`. A
 * parse failure is reported as `GetVolumeCastError`, and the player's console-listener queue is
 * advanced afterwards.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.JSResultListener

internal class GetVolumeResultListener(
    private val listener: GetVolumeListener,
    private val player: ConnatixPlayer
) : JSResultListener<String> {

    override fun onResult(result: String) {
        // When the result is the literal text "null", neither listener callback runs.
        if (result != "null") {
            try {
                listener.onResult(result.toFloat())
            } catch (e: Exception) {
                listener.onException(BaseAPIException.GetVolumeCastError("ConnatixPlayer", e))
            }
        }
        // This runs after every result, including "null" and failed parses.
        player.jsConsoleListenerQueue.dequeue()
    }
}
