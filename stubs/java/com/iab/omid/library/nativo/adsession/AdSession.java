/* Stand-in for the OMID (Open Measurement) SDK, nativo partner namespace: not served here. An ad-measurement
 * service is not rebuilt: this keeps what it is told in memory and measures nothing. */
package com.iab.omid.library.nativo.adsession;

import android.view.View;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    public WeakReference<View> adView = new WeakReference<>(null);
    public final List<View> friendlyObstructions = new ArrayList<>();
    public boolean started;
    public boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) {
        adView = new WeakReference<>(view);
    }

    public void start() {
        started = true;
    }

    public void finish() {
        finished = true;
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        if (!friendlyObstructions.contains(view)) friendlyObstructions.add(view);
    }
}
