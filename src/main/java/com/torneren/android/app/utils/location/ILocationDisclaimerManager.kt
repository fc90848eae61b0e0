/*
 * Exposes whether the disclaimer is accepted, a start and stop pair around monitoring, and a call
 * that records acceptance of a given version.
 */
package com.torneren.android.app.utils.location

/**
 * Watches whether the latest location disclaimer has been accepted and records acceptance.
 */
interface ILocationDisclaimerManager {
    val hasUserAcceptedDisclaimer: Boolean
    fun startMonitoring()
    fun stopMonitoring()
    fun onUserAcceptedLocationDisclaimer(version: Int)
}
