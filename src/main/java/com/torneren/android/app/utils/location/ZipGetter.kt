package com.torneren.android.app.utils.location

import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.elnefen.android.hub.googleapiutils.getFreshLocationWithTimeout
import com.elnefen.android.hub.googleapiutils.getLastKnownLocationOrNull
import com.torneren.android.app.application.Application
import com.torneren.android.app.utils.DataUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val CACHED_LOCATION_TIMEOUT_MS = 500L
private const val FRESH_LOCATION_TIMEOUT_MS = 3_000L

/**
 * Module for obtaining a user's current ZIP code.
 *
 * This module attempts to obtain the user's location in the following order:
 *
 * 1) use the FusedLocationProvider to request a fresh location
 * 2) if we time out getting a fresh location from (1) after 3000ms, attempt to get the cached
 *    location from FusedLocationProvider
 *
 * After getting a location, we attempt to get address information from the address resolver. Finally
 * this is used to translate the location into a ZIP code.
 */
class ZipGetter(
    private val context: Context,
    private val addressResolver: AddressResolver
): KoinComponent, IZipGetter {

    // DI
    private val locationDisclaimerManager: ILocationDisclaimerManager by inject()

    override suspend fun getCurrentZip(): ZipResult {
        val locationRequest = LocationRequest.create()
        // Any capability error stops the lookup before the location provider is queried.
        val (locErr, locErrEx) = checkForErrorInLocationCapabilities(context, locationRequest, locationDisclaimerManager)
        if (locErr != null) {
            return ZipResult.Error(locErr, locErrEx)
        }

        // Null means neither a fresh nor a cached location was obtained in time.
        val location = getLocation(context)
            ?: return ZipResult.Error(LocationError.FAILED_TO_GET_LOCATION)

        // Set the Braze user geohash
        Application.INSTANCE.setBrazeUserGeoHash(location)

        val zipResult = getZipForLocation(location)
        // The tracker is updated only on success, so a failed lookup leaves the previously stored
        // ZIP in place.
        if (zipResult is ZipResult.Ok) {
            // Remember the ZIP of the user's current location.
            ActiveZipTracker.userCurrentLocationZip = zipResult.zip
        }

        return zipResult
    }

    /**
     * This skips the permission, disclaimer and settings checks and does not update the tracker,
     * so callers pass a location they already hold.
     */
    suspend fun getZipForLocation(location: Location): ZipResult {
        val address = addressResolver.getAddressFromLocation(location.latitude, location.longitude)

        // A missing address, a missing ZIP and a ZIP rejected by DataUtils all give the same
        // COULD_NOT_GET_LOC_NAME error.
        val zip = address?.zip?.takeIf { DataUtils.isZipValid(it) }
        return if (zip == null) {
            ZipResult.Error(LocationError.COULD_NOT_GET_LOC_NAME)
        } else {
            ZipResult.Ok(zip)
        }
    }

    /**
     * Private function responsible for retrieving a location. See class KDoc for more information.
     */
    private suspend fun getLocation(context: Context): Location? {
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
        // The fresh request may wait up to 3000 ms, and the cached fallback up to 500 ms, so a
        // null result can take about 3.5 s.
        return fusedLocationProviderClient.getFreshLocationWithTimeout(FRESH_LOCATION_TIMEOUT_MS)
            ?: fusedLocationProviderClient.getLastKnownLocationOrNull(CACHED_LOCATION_TIMEOUT_MS)
    }
}
