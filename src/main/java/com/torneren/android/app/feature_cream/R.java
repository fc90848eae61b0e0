package com.torneren.android.app.feature_cream;

public final class R {
    private R() {}

    public static final class string {
        public static int cream_url = 2131951805;

        private string() {}
    }
}
