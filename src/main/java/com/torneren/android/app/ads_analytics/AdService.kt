/*
 * Keeps a cached advertising ID and the limit-ad-tracking flag, fetching them off the main thread
 * with an AsyncTask. A fetch starts when the object is first initialized. Reading adId starts
 * another fetch only when no ID is cached and none is running. The task reports back through
 * AdIdListener callbacks, which toggle the in-progress flag and store the results. The object also
 * supplies the site argument and can write the current location into a Bundle as strings.
 */
package com.torneren.android.app.ads_analytics

import android.content.Context
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.torneren.android.app.R
import com.torneren.android.app.application.Application
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.location.FusedLocationApiHelper

import timber.log.Timber

object AdService : AdIdListener, IAdService {

    override var isLimitAdTrackingEnabled: Boolean = false

    private var id: String = ""

    /**
     * Set in onPreExecute and cleared on success or failure, so repeated adId reads during a fetch
     * do not launch duplicate tasks.
     */
    private var gettingAdID: Boolean = false

    /**
     * Returns at once, so callers get an empty string until a background fetch has succeeded.
     */
    override val adId: String
        get() {
            if (id.isEmpty() && !gettingAdID) {
                AdIdGetter(this).execute()
            }
            return id
        }

    override fun onGettingAdId() {
        gettingAdID = true
    }

    override fun onAdIdObtained(adInfo: AdvertisingIdClient.Info) {
        gettingAdID = false
        // A null id is stored as empty, which lets the getter retry on its next read.
        id = adInfo.id ?: ""
        isLimitAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled
    }

    override fun onFailedToGetAdId() {
        // Leaves id empty so a later adId read starts a new attempt.
        gettingAdID = false
    }

    // Uses the station name in production, otherwise the configured API mode
    override fun getArgSite(context: Context): String {
        val apiMode = SharedPrefsUtils.apiMode
        val stationName = context.getString(R.string.api_station)
        return if ("prod" == apiMode) stationName else apiMode
    }

    /**
     * Writes "0" for all three keys when there is no helper or no fix, and returns the raw
     * location or null.
     */
    private fun putLocationInBundle(app: Application, bundle: Bundle): Location? {
        val fusedLocationHelper: FusedLocationApiHelper? = app.appInstanceFusedLocationHelper
        val currentLocation = fusedLocationHelper?.currentLocation
        if (currentLocation == null) {
            bundle.putString("latitude", "0")
            bundle.putString("longitude", "0")
            bundle.putString("accuracy", "0")
        } else {
            val location = Location("")
            location.latitude = currentLocation.latitude
            location.longitude = currentLocation.longitude
            location.accuracy = currentLocation.accuracy
            bundle.putString("latitude", currentLocation.latitude.toString())
            bundle.putString("longitude", currentLocation.longitude.toString())
            bundle.putString("accuracy", currentLocation.accuracy.toString())
        }
        return currentLocation
    }

    private class AdIdGetter(val idListener: AdIdListener) : AsyncTask<Void, Void, Void>() {

        override fun onPreExecute() {
            Timber.tag(this.LOG_TAG).d("AdService getting ad id")
            idListener.onGettingAdId()
        }

        override fun doInBackground(vararg unused: Void): Void? {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(Application.INSTANCE.context)
                idListener.onAdIdObtained(adInfo)
            } catch (e: Exception) {
                Timber.tag(this.LOG_TAG).e(e, "AdIdGetter error")
                idListener.onFailedToGetAdId()
            }

            return null
        }
    }

    /**
     * Runs on first access to the object, so a fetch is usually underway before the first adId
     * read.
     */
    init {
        AdIdGetter(this).execute()
    }
}
