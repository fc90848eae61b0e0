package com.torneren.android.app.ads_analytics

import android.view.View
import android.view.ViewGroup

/**
 * The interface needed by the [MobileAdhesionAdFrag] to function
 */
interface MobileAdhesionAdListener {
    /**
     * a callback to allow let the parent activity that "implements this" know that the loading of an ad has completed.
     * @param success boolean True if the ad was successfully loaded, false if not.
     * @param adContainer [android.view.ViewGroup] the container need by the [MobileAdhesionAdFrag] to inflate.
     */
    fun onMobileAdhesionAdFinishedLoading(success: Boolean, adContainer: ViewGroup, adView: View?)
}
