// Stand-in for PubMatic OpenWrap's POWApplicationInfo (com.pubmatic.openwrap.models), which is not
// served here.
package com.pubmatic.openwrap.models;

import android.content.Context;

public class POWApplicationInfo {
    private String storeURL;

    public POWApplicationInfo(Context context) {
    }

    public String getStoreURL() {
        return storeURL;
    }

    public void setStoreURL(String storeURL) {
        this.storeURL = storeURL;
    }
}
