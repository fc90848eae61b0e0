/*
 * Answers every Geocoder.getFromLocation call with the shared static address list, whatever
 * coordinates are asked for.
 */
package com.torneren.android.app.utils;

import android.location.Address;
import android.location.Geocoder;
import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's geocoder for tests: every lookup answers with {@link #addresses} (Robolectric's own
 * geocoder keeps its answers per instance, while the app makes a new Geocoder for each lookup).
 */
@Implements(Geocoder.class)
public class ShadowHostGeocoder {

    public static List<Address> addresses = Collections.emptyList();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // The answer is capped at maxResults: one stored address with maxResults 5 returns that
        // address, and an empty list returns an empty answer.
        return addresses.subList(0, Math.min(maxResults, addresses.size()));
    }
}
