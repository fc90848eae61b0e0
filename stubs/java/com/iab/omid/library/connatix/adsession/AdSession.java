// Stand-in for the IAB Open Measurement SDK (OMID, Connatix partner build), which is not served.
// Only the members the Connatix player SDK calls; state is kept in memory, nothing is measured.
package com.iab.omid.library.connatix.adsession;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AdSession {
    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private WeakReference<View> adView = new WeakReference<>(null);
    private final Map<View, FriendlyObstructionPurpose> obstructions = new LinkedHashMap<>();
    private boolean started;
    private boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    /**
     * Unlike the OMID library, which throws IllegalStateException when the SDK has not been
     * activated, this stub creates a session whether or not Omid.activate was called.
     */
    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (configuration == null) throw new IllegalArgumentException("AdSessionConfiguration is null");
        if (context == null) throw new IllegalArgumentException("AdSessionContext is null");
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) {
        if (finished) return;
        adView = new WeakReference<>(view);
    }

    public void start() {
        if (finished) return;
        started = true;
    }

    public void finish() {
        if (finished) return;
        finished = true;
        obstructions.clear();
        adView.clear();
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        if (finished) return;
        if (view == null) throw new IllegalArgumentException("FriendlyObstruction is null");
        obstructions.put(view, purpose);
    }

    public void removeFriendlyObstruction(View view) {
        if (finished) return;
        obstructions.remove(view);
    }
}
