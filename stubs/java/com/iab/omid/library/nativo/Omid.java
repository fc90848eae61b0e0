/* Stand-in for the OMID (Open Measurement) SDK, nativo partner namespace: not served here. An ad-measurement
 * service is not rebuilt: this keeps what it is told in memory and measures nothing. */
package com.iab.omid.library.nativo;

import android.content.Context;

public final class Omid {
    private static boolean active;

    private Omid() {}

    public static void activate(Context context) {
        if (context == null) throw new IllegalArgumentException("Application Context cannot be null");
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
