/*
 * Callbacks through which the ad video view reports playback changes to its owner.
 */
package com.quadator.connatixplayersdk.internal.imasdk

internal interface IMAAdVideoViewDelegate {
    fun imaAdVideoViewOnStart()
    fun imaAdVideoViewOnPause()
    fun imaAdVideoViewOnResume()
    fun imaAdVideoViewOnError()
    fun imaAdVideoViewOnComplete()
}
