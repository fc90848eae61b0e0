package com.torneren.android.feature_closings;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int adFragContainer = 2131427402;
        public static int closingsAppbar = 2131427619;
        public static int closingsErrorTimeoutView = 2131427621;
        public static int closingsErrorView = 2131427622;
        public static int closingsHeaderLetterTV = 2131427623;
        public static int closingsLoadingView = 2131427624;
        public static int closingsRecyclerView = 2131427625;
        public static int closingsSearchContainer = 2131427626;
        public static int closingsSearchET = 2131427627;
        public static int detailsArrowIcon = 2131427800;
        public static int institutionDetailTV = 2131428103;
        public static int institutionLocTV = 2131428104;
        public static int institutionNameTV = 2131428105;
        public static int institutionStatusTV = 2131428106;
        public static int noAlertsIcon = 2131428358;
        public static int noClosingsText = 2131428362;
        public static int noClosingsView = 2131428363;
        public static int searchIcon = 2131428548;
    }

    public static final class layout {
        private layout() {}

        public static int activity_closings = 2131623967;
        public static int closing_header_list_item = 2131624028;
        public static int closing_institution_list_item = 2131624029;
    }

    public static final class string {
        private string() {}

        public static int closing_arrow_down_desc = 2131951767;
        public static int closing_arrow_up_desc = 2131951768;
    }
}
