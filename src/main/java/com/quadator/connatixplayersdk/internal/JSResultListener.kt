/*
 * Generic callback for the result of a script evaluated in the web view.
 */
package com.quadator.connatixplayersdk.internal

/**
 * Receives the value a script handed to the player's web view evaluates to (as WebView gives it,
 * JSON-encoded: "null" when the script returns nothing).
 */
internal interface JSResultListener<T> {
    fun onResult(result: T)
}
