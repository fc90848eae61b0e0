/*
 * Runs the blocking Geocoder lookup on the IO dispatcher, takes the first result and maps it to
 * AddressResolver.Result. No result, no postal code or any exception gives null.
 */
package com.torneren.android.app.utils.location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Resolves coordinates to zip, city and state with the device's [Geocoder].
 */
class AddressResolverImpl(context: Context) : AddressResolver {

    /**
     * Keeps the application context, or the given one when that is null, so the resolver does not
     * hold on to a screen.
     */
    private val appContext: Context = context.applicationContext ?: context

    override suspend fun getAddressFromLocation(latitude: Double, longitude: Double): AddressResolver.Result? =
        withContext(Dispatchers.IO) {
            try {
                // The synchronous getFromLocation blocks the caller, which is why it runs inside
                // withContext(Dispatchers.IO); Locale.US fixes the language of the names returned.
                @Suppress("DEPRECATION")
                val address: Address? = Geocoder(appContext, Locale.US)
                    .getFromLocation(latitude, longitude, 1)
                    ?.firstOrNull()
                val zip = address?.postalCode
                // A result without a zip counts as no result, since zip is the one field that must
                // be present.
                if (address == null || zip.isNullOrBlank()) {
                    null
                } else {
                    // The city falls back from locality to subAdminArea, then to an empty string;
                    // the state may be empty too.
                    AddressResolver.Result(
                        zip = zip,
                        city = address.locality ?: address.subAdminArea.orEmpty(),
                        state = address.adminArea.orEmpty()
                    )
                }
            } catch (e: Exception) {
                // Any exception is logged with the coordinates and becomes null.
                Timber.w(e, "Geocoder failed for ($latitude, $longitude)")
                null
            }
        }

    companion object {
        /**
         * Builds a new resolver on every call; nothing is cached.
         */
        @JvmStatic
        fun instance(context: Context): AddressResolver = AddressResolverImpl(context)
    }
}
