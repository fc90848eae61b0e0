package com.torneren.android.app.feature_severe_weather;

public final class R {

    private R(){}

    public static final class style {

        private style(){}

        public static int ZipBoxContainer=2132018625;
        public static int ZipBoxInput=2132018626;
        public static int ZipBoxLabel=2132018627;

    }

    public static final class id {

        private id(){}

        public static int appbarLayout=2131427452;

        public static int severeWeatherAppbar=2131428602;
        public static int mainContentContainer=2131428173;
        public static int warnings_ll=2131428917;
        public static int followMeSwitch=2131428003;
        public static int followme_title=2131428005;
        public static int stormapproaching_Rl=2131428679;
        public static int stormapproaching_Switch=2131428680;
        public static int stormapproaching_title=2131428681;
        public static int lightningnearby_Rl=2131428128;
        public static int lightningnearby_switch=2131428129;
        public static int lightningnearby_title=2131428130;
        public static int severeWeatherDescriptionTv=2131428603;
        public static int severeWeatherHeaderTV=2131428604;
        public static int severeWeather_loadingUI=2131428605;
        public static int saveBt=2131428531;
        public static int ad_frag_container=2131427406;
        //cast R.id
        public static int castMiniController=2131427564;
        public static int actionbar_tray_frag=2131427397;
        public static int permissionsChangedModal=2131428431;
        public static int pushRevokedModal_OkBt=2131428492;
        public static int pushRevokedModal_NoBt=2131428491;
        public static int zipBox1=2131428978;
        public static int zipBox2=2131428979;
        public static int zipBox3=2131428980;

    }

    public static final class drawable {

        private drawable(){}

        public static int button_filter=2131230886;

    }

    public static final class layout {
        private layout() {
        }
        public static int activity_severe_weather = 2131623984;
        public static int modal_push_revoked = 2131624152;
    }
}
