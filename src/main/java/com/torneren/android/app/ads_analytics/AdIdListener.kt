/*
 * Three callbacks for one fetch: a start, then either the obtained Info or a failure.
 */
package com.torneren.android.app.ads_analytics

import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Told how a fetch of the advertising id goes: started, obtained or failed.
 */
interface AdIdListener {
    fun onGettingAdId()
    fun onAdIdObtained(adInfo: AdvertisingIdClient.Info)
    fun onFailedToGetAdId()
}
