// Stand-in for play-services-ads' AdManagerAdRequest (com.google.android.gms.ads.admanager), which is
// not served here. It keeps everything put on it (content URL, custom targeting, network extras) so
// the stand-in ad view and tests can read the targeting back.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdManagerAdRequest {
    private final String contentUrl;
    private final Map<String, List<String>> customTargeting;
    private final Map<Class<?>, Bundle> networkExtras;

    private AdManagerAdRequest(Builder builder) {
        contentUrl = builder.contentUrl;
        customTargeting = Collections.unmodifiableMap(new LinkedHashMap<>(builder.customTargeting));
        networkExtras = Collections.unmodifiableMap(new LinkedHashMap<>(builder.networkExtras));
    }

    public String getContentUrl() {
        return contentUrl;
    }

    /** The custom targeting keys and their values, in the order they were added. */
    public Map<String, List<String>> getCustomTargeting() {
        // This is a map here; play-services-ads returns the custom targeting as a Bundle.
        return customTargeting;
    }

    /** The extras added for the given adapter class, or null. */
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    @Override
    public String toString() {
        return "AdManagerAdRequest(contentUrl=" + contentUrl + ", customTargeting=" + customTargeting
                + ", networkExtras=" + networkExtras + ")";
    }

    public static final class Builder {
        private String contentUrl;
        private final Map<String, List<String>> customTargeting = new LinkedHashMap<>();
        private final Map<Class<?>, Bundle> networkExtras = new LinkedHashMap<>();

        public Builder setContentUrl(String contentUrl) {
            // No check is made here; play-services-ads rejects a null or empty content URL.
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, values);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
