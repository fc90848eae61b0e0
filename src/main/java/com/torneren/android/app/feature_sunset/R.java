package com.torneren.android.app.feature_sunset;

public final class R {
    private R() {}
    public static final class id {
        private id() {}
        public static int okSunsetBtn = 2131428388;
    }
    public static final class layout {
        private layout() {}
        public static int activity_sunset = 2131623986;
    }
}
