/*
 * A single callback with no arguments, signalling that the ad session has started.
 */
package com.quadator.connatixplayersdk.internal.omsdk

/**
 * Told by OMService.startAdSession once the OMID ad session has started.
 */
internal interface OMServiceListener {
    fun onStartAdSession()
}
