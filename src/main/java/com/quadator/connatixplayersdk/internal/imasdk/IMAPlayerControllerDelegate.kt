/*
 * Callbacks through which the controller passes ad requests, JSON-encoded events, and container
 * show, hide and cleanup signals to its owner, which it holds weakly.
 */
package com.quadator.connatixplayersdk.internal.imasdk

import android.view.ViewGroup

interface IMAPlayerControllerDelegate {
    fun imaPlayerControllerRequestAd(id: String, adTagURL: String)
    fun imaPlayerControllerPublishEvent(event: String, payload: String?)
    fun imaPlayerControllerOnImaClearResources(containerId: String)
    fun imaPlayerControllerOnImaAdImpression(imaContainer: ViewGroup, containerId: String)
    fun imaPlayerControllerOnImaAdStopped(imaContainer: ViewGroup, containerId: String)

}
