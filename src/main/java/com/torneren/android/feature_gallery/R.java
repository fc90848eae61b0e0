package com.torneren.android.feature_gallery;

public final class R {
    private R() {}

    public static final class dimen {
        public static int gallery_detail_appbar_icon_size = 2131165476;
        public static int gallery_detail_appbar_padding = 2131165477;
        public static int gallery_item_margin_side = 2131165478;
        public static int gallery_item_margin_top = 2131165479;
        public static int gallery_item_padding_bottom = 2131165480;
        public static int gallery_recommended_img_width = 2131165483;

        private dimen() {}
    }

    public static final class id {
        public static int appbarLayout = 2131427452;
        public static int galleryAppbarClose = 2131428019;
        public static int galleryAppbarShare = 2131428020;
        public static int galleryAppbarTitle = 2131428021;
        public static int galleryBottomMarginSpacer = 2131428022;
        public static int gallerySlideGuidelineLeft = 2131428023;
        public static int gallerySlideGuidelineRight = 2131428024;
        public static int gallerySlide_topHeader = 2131428025;
        public static int gallery_top_half = 2131428026;
        public static int mainContentContainer = 2131428173;
        public static int progressBar = 2131428482;
        public static int recGalleryImage = 2131428500;
        public static int recGallerySlideCount = 2131428501;
        public static int recGalleryTitle = 2131428502;
        public static int slideButton = 2131428626;
        public static int slideCaption = 2131428627;
        public static int slideCopyright = 2131428630;
        public static int slideCount = 2131428631;
        public static int slideRecycler = 2131428635;
        public static int slideTitle = 2131428636;

        private id() {}
    }

    public static final class layout {
        public static int activity_browse_gallery = 2131623965;
        public static int gallery_recommended_item = 2131624110;
        public static int gallery_slide = 2131624111;

        private layout() {}
    }
}
