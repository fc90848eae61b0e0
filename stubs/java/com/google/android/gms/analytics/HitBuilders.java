// Stand-in for Google Analytics' HitBuilders (com.google.android.gms.analytics), which is not served
// here. Each builder makes the parameter map of one hit, keyed as the measurement protocol names
// them ("&t" hit type, "&ec"/"&ea"/"&el"/"&ev" event fields, "&cdN" custom dimension N, ...).
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HitBuilders {
    private HitBuilders() {
    }

    @SuppressWarnings("unchecked")
    public abstract static class HitBuilder<T extends HitBuilder<T>> {
        final Map<String, String> params = new LinkedHashMap<>();

        HitBuilder(String hitType) {
            params.put("&t", hitType);
        }

        public T setCustomDimension(int index, String dimension) {
            params.put("&cd" + index, dimension);
            return (T) this;
        }

        /** Takes the utm_* campaign parameters of the url. */
        public T setCampaignParamsFromUrl(String url) {
            if (url == null) return (T) this;
            Uri uri = Uri.parse(url);
            putIfPresent("&cs", uri, "utm_source");
            putIfPresent("&cm", uri, "utm_medium");
            putIfPresent("&cn", uri, "utm_campaign");
            putIfPresent("&ck", uri, "utm_term");
            putIfPresent("&cc", uri, "utm_content");
            return (T) this;
        }

        private void putIfPresent(String key, Uri uri, String queryName) {
            String value = uri.isHierarchical() ? uri.getQueryParameter(queryName) : null;
            if (value != null) params.put(key, value);
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(params);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            params.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            params.put("&ev", Long.toString(value));
            return this;
        }
    }

    public static class TimingBuilder extends HitBuilder<TimingBuilder> {
        public TimingBuilder() {
            super("timing");
        }

        public TimingBuilder setCategory(String category) {
            params.put("&utc", category);
            return this;
        }

        public TimingBuilder setValue(long value) {
            params.put("&utt", Long.toString(value));
            return this;
        }

        public TimingBuilder setVariable(String variable) {
            params.put("&utv", variable);
            return this;
        }
    }
}
