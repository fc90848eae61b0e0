/*
 * Callback interface through which a volume request reports either its value or its failure.
 */
package com.quadator.connatixplayersdk.external

/**
 * Answer to ConnatixPlayer.getVolume: the volume (0 to 1), or why it could not be read.
 */
interface GetVolumeListener {
    fun onResult(volume: Float)
    fun onException(exception: BaseAPIException)
}
