// Stand-in for Google Analytics' GoogleAnalytics (com.google.android.gms.analytics), which is not
// served here. It hands out in-memory trackers, one per tracking id.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Map<String, Tracker> trackers = new LinkedHashMap<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** The tracker for the tracking id; asking twice gives the same tracker. */
    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }

    /** The trackers made so far, in the order they were made. */
    public synchronized List<Tracker> getTrackers() {
        return new ArrayList<>(trackers.values());
    }
}
