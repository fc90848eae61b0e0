package com.torneren.android.app.ads_analytics

import android.view.View

/**
 * Makes one ad request for a slot, built per call by [AdLoaderManager.getAdLoader].
 */
interface AdLoader {
    /**
     * Starts loading an ad into [recycledAdView] when given (and of the loader's kind), else into a
     * new ad view. Returns the view the ad loads into, or null when no request could be made.
     */
    fun loadNewAdRequest(recycledAdView: View?): View?
}
