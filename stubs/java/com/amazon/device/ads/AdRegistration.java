// Stand-in for Amazon Publisher Services' AdRegistration (com.amazon.device.ads), which is not served
// here. It only keeps the settings the app gives it.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static AdRegistration instance;
    private static boolean useGeoLocation;
    private static String[] mraidSupportedVersions = new String[0];
    private static MRAIDPolicy mraidPolicy;

    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    /**
     * The context is ignored here, while the APS SDK uses it to initialize.
     */
    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) instance = new AdRegistration(appKey);
        return instance;
    }

    public static synchronized String getAppKey() {
        return instance == null ? null : instance.appKey;
    }

    public static synchronized void useGeoLocation(boolean enabled) {
        useGeoLocation = enabled;
    }

    public static synchronized boolean isGeoLocationEnabled() {
        return useGeoLocation;
    }

    public static synchronized void setMRAIDSupportedVersions(String[] versions) {
        mraidSupportedVersions = versions.clone();
    }

    public static synchronized String[] getMRAIDSupportedVersions() {
        return mraidSupportedVersions.clone();
    }

    public static synchronized void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static synchronized MRAIDPolicy getMRAIDPolicy() {
        return mraidPolicy;
    }
}
