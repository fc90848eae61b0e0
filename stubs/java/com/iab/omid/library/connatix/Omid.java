// Stand-in for the IAB Open Measurement SDK (OMID, Connatix partner build), which is not served.
// Only the members the Connatix player SDK calls; state is kept in memory, nothing is measured.
package com.iab.omid.library.connatix;

import android.content.Context;

public final class Omid {
    private static volatile boolean active;

    private Omid() {}

    public static void activate(Context context) {
        if (context == null) throw new IllegalArgumentException("Application Context cannot be null");
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
