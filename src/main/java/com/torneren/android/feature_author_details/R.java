package com.torneren.android.feature_author_details;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int social_icons_color = 2131100560;
    }

    public static final class id {
        private id() {}

        public static int ad_frag_container = 2131427406;
        public static int appbarLayout = 2131427452;
        public static int authorBioScroll = 2131427492;
        public static int authorBioTv = 2131427493;
        public static int authorCredentials = 2131427495;
        public static int authorImage = 2131427496;
        public static int authorNameTv = 2131427499;
        public static int authorSocialLinks = 2131427500;
        public static int authorTitleTv = 2131427501;
        public static int author_header_bg = 2131427503;
        public static int collapsing_toolbar = 2131427630;
        public static int collapsing_toolbar_author_container = 2131427631;
        public static int errorTimeoutView = 2131427876;
        public static int errorView = 2131427877;
        public static int loadingView = 2131428147;
        public static int mainContentContainer = 2131428173;
        public static int navEmail = 2131428339;
        public static int navFb = 2131428340;
        public static int navTwitter = 2131428341;
        public static int toolbar = 2131428812;
        public static int toolbarBackArrow = 2131428813;
        public static int toolbarTitleTV = 2131428814;
    }

    public static final class integer {
        private integer() {}

        public static int author_detail_image_dimension = 2131492869;
    }

    public static final class layout {
        private layout() {}

        public static int activity_detail_author = 2131623971;
        public static int include_author_social = 2131624116;
    }
}
