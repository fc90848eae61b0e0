/*
 * A one-method contract that takes a nullable Location; each implementation decides how to handle
 * null.
 */
package com.torneren.android.app.application

import android.location.Location

interface BrazeGeoHashSetter {
    fun setBrazeUserGeoHash(location: Location?)
}
