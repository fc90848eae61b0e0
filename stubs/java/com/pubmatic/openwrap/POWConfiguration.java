// Stand-in for PubMatic OpenWrap's POWConfiguration (com.pubmatic.openwrap), which is not served here.
// It only keeps the settings the app gives it.
package com.pubmatic.openwrap;

import com.pubmatic.openwrap.models.POWApplicationInfo;

public final class POWConfiguration {
    private static final POWConfiguration INSTANCE = new POWConfiguration();

    private POWApplicationInfo appInfo;
    private String ccpaString;

    private POWConfiguration() {
    }

    public static POWConfiguration getInstance() {
        return INSTANCE;
    }

    public synchronized void setAppInfo(POWApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    public synchronized POWApplicationInfo getAppInfo() {
        return appInfo;
    }

    public synchronized void setCCPAString(String ccpaString) {
        this.ccpaString = ccpaString;
    }

    public synchronized String getCCPAString() {
        return ccpaString;
    }
}
