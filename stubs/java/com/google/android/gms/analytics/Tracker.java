// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), which is not served
// here. It keeps every hit it is sent in memory, with the screen name and settings current at that
// time, instead of sending it to a collection server.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Tracker {
    private final String trackingId;
    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();
    private boolean advertisingIdCollection;
    private long sessionTimeoutSeconds;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
        fields.put("&tid", trackingId);
        fields.put("&cid", UUID.randomUUID().toString());
    }

    public String getTrackingId() {
        return trackingId;
    }

    /** A field set on the tracker, e.g. "&cid" for the client id. */
    public synchronized String get(String key) {
        return fields.get(key);
    }

    public synchronized void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public synchronized void setSessionTimeout(long sessionTimeoutSeconds) {
        this.sessionTimeoutSeconds = sessionTimeoutSeconds;
    }

    public synchronized long getSessionTimeout() {
        return sessionTimeoutSeconds;
    }

    public synchronized void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public synchronized boolean isAdvertisingIdCollectionEnabled() {
        return advertisingIdCollection;
    }

    /** Keeps the hit together with the tracker's own fields (tracking id, client id, screen name). */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>(fields);
        hit.putAll(params);
        sentHits.add(Collections.unmodifiableMap(hit));
    }

    /** Every hit sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
