/*
 * Declares suspend calls that register for or unregister from nearby-lightning and
 * storm-approaching alerts, each reporting a Boolean result; registration can ask for a fresh
 * location.
 */
package com.torneren.android.app.utils

interface TwcAlertManager {
    suspend fun registerForNearbyLightning(needFreshLocation: Boolean) : Boolean
    suspend fun unregisterForNearbyLightning() : Boolean
    suspend fun registerForStormApproaching(needFreshLocation: Boolean) : Boolean
    suspend fun unregisterForStormApproaching() : Boolean
}
