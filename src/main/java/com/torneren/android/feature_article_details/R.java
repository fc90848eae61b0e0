package com.torneren.android.feature_article_details;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static int author_feed_text_color = 2131099685;
    }
    public static final class dimen {
        private dimen() {}
        public static int dialog_width = 2131165420;
        public static int embed_image_screen_width_portion = 2131165428;
    }
    public static final class drawable {
        private drawable() {}
        public static int vector_vicini_eligibility_map = 2131231673;
    }
    public static final class fraction {
        private fraction() {}
        public static int aspect_ratio_16_9 = 2131361792;
        public static int aspect_ratio_1_1 = 2131361793;
        public static int embed_overlay_image_width_portion = 2131361794;
        public static int video_hover_aspect_ratio = 2131361795;
        public static int video_overlay_bg_width_portion = 2131361796;
        public static int video_overlay_icon_width_portion = 2131361797;
    }
    public static final class id {
        private id() {}
        public static int activity_detail_article = 2131427400;
        public static int appbar = 2131427451;
        public static int appbarShareIV = 2131427455;
        public static int appbarTitleTV = 2131427456;
        public static int appbar_back_arrow = 2131427457;
        public static int articleAuthorContainer = 2131427460;
        public static int articleAuthorImg = 2131427461;
        public static int articleAuthorNameTv = 2131427462;
        public static int articleAuthorTitleTv = 2131427463;
        public static int articleDateTv = 2131427464;
        public static int articleDetail_errorTimeoutView = 2131427465;
        public static int articleDetail_errorView = 2131427466;
        public static int articleDetail_loadingView = 2131427467;
        public static int articleHeader = 2131427469;
        public static int articleHeaderAdAndLabelContainer = 2131427470;
        public static int articleHeaderAdContainer = 2131427471;
        public static int articleHeaderAdLabel = 2131427472;
        public static int articleHistory_desc = 2131427473;
        public static int articleHistory_recycler = 2131427474;
        public static int articleHistory_title = 2131427475;
        public static int articleLegalHeader = 2131427476;
        public static int articleRecyclerView = 2131427477;
        public static int articleRelatedImage = 2131427478;
        public static int articleRelatedImageOverlayPlayBg = 2131427479;
        public static int articleRelatedImageOverlayPlayButton = 2131427480;
        public static int articleRelatedLayout = 2131427481;
        public static int articleRelatedTitle = 2131427482;
        public static int articleRelatedTopRuler = 2131427483;
        public static int articleSocial = 2131427484;
        public static int articleSubtitleTv = 2131427485;
        public static int articleTitleTv = 2131427486;
        public static int articleWorkTypeTv = 2131427487;
        public static int authorBottomDivider = 2131427494;
        public static int autoplayVideosModal = 2131427512;
        public static int button_no = 2131427554;
        public static int button_ok = 2131427555;
        public static int castMiniController = 2131427564;
        public static int coidTV = 2131427628;
        public static int commerceContent_firstItem = 2131427739;
        public static int commerceContent_secondItem = 2131427740;
        public static int commerceContent_titleTV = 2131427741;
        public static int commerceItem_image = 2131427742;
        public static int commerceItem_titleTV = 2131427743;
        public static int commerceItem_topRuler = 2131427744;
        public static int connatixContainer = 2131427749;
        public static int detailBrandingImg = 2131427797;
        public static int detailBrandingTv = 2131427798;
        public static int detailHeader_topHeader = 2131427799;
        public static int dialogDescription = 2131427802;
        public static int dialogTitle = 2131427803;
        public static int durationTV = 2131427831;
        public static int embeddedBottomDivider = 2131427841;
        public static int embeddedGalleryItem_BottomDivider = 2131427842;
        public static int embeddedGalleryItem_Bt = 2131427843;
        public static int embeddedGalleryItem_CaptionTV = 2131427844;
        public static int embeddedGalleryItem_IV = 2131427845;
        public static int embeddedGalleryItem_TitleTV = 2131427846;
        public static int embeddedGalleryItem_TopDivider = 2131427847;
        public static int embeddedGalleryItem_TopSpacer = 2131427848;
        public static int embeddedImageCaptionTv = 2131427849;
        public static int embeddedImageOverlayBg = 2131427850;
        public static int embeddedImg = 2131427851;
        public static int embeddedImgButton = 2131427852;
        public static int embeddedImgCopyrightTv = 2131427853;
        public static int embeddedImgFL = 2131427854;
        public static int embeddedMediaImg = 2131427855;
        public static int embeddedMediaOverlayImg = 2131427856;
        public static int embeddedMediaTextTv = 2131427857;
        public static int embeddedTopDivider = 2131427858;
        public static int embedded_image_container = 2131427859;
        public static int embedded_image_divider_bottom = 2131427860;
        public static int endGuideline = 2131427862;
        public static int endTimeTV = 2131427865;
        public static int grafTv = 2131428031;
        public static int htvMapView = 2131428072;
        public static int imageEndGuideline = 2131428095;
        public static int imageView = 2131428097;
        public static int itemNumberTv = 2131428112;
        public static int itemTextTv = 2131428113;
        public static int legalHeaderBottomDivider = 2131428125;
        public static int legalHeaderTopDivider = 2131428126;
        public static int linearLayout = 2131428134;
        public static int listicleImgProgressBar = 2131428137;
        public static int listicleTopMargin = 2131428138;
        public static int listicle_topHeader = 2131428139;
        public static int nativoAdAuthorNameTv = 2131428311;
        public static int nativoAdChoicesIV = 2131428312;
        public static int nativoAdDateTv = 2131428313;
        public static int nativoAdGuidelineLeft = 2131428314;
        public static int nativoAdGuidelineRight = 2131428315;
        public static int nativoAdImg = 2131428316;
        public static int nativoAdPreviewTv = 2131428317;
        public static int nativoAdTitleTv = 2131428318;
        public static int nativoAdTopRuler = 2131428319;
        public static int nativoAuthorByTv = 2131428320;
        public static int nativoAuthorNameTv = 2131428321;
        public static int nativoByLine = 2131428322;
        public static int nativoPreviewIV = 2131428323;
        public static int nativoRootLayout = 2131428324;
        public static int nativoSponsoredTV = 2131428325;
        public static int nativoTitleTv = 2131428326;
        public static int nativoVideoAdChoicesIV = 2131428327;
        public static int nativoVideoAuthorNameTV = 2131428328;
        public static int nativoVideoFrame = 2131428329;
        public static int nativoVideoPlayIV = 2131428330;
        public static int nativoVideoPreviewTextTV = 2131428331;
        public static int nativoVideoRestartIV = 2131428332;
        public static int nativoVideoSponsoredIndicator = 2131428333;
        public static int nativoVideoTextureView_container = 2131428334;
        public static int nativoVideoTextureView_progress_bar = 2131428335;
        public static int nativoVideoTitle = 2131428336;
        public static int nativoWebview = 2131428337;
        public static int newPriceText = 2131428352;
        public static int nextStoryLabel = 2131428356;
        public static int originalPriceText = 2131428414;
        public static int productGalleryItemTitle = 2131428479;
        public static int productGalleryRecyclerView = 2131428480;
        public static int productImageView = 2131428481;
        public static int relativeLayout2 = 2131428520;
        public static int scrollView2 = 2131428542;
        public static int shopNowButton = 2131428611;
        public static int shop_button = 2131428612;
        public static int sp_author_image = 2131428643;
        public static int startGuideline = 2131428662;
        public static int startTimeTV = 2131428666;
        public static int textCopyrightTv = 2131428747;
        public static int topImageContainer = 2131428819;
        public static int top_rule = 2131428841;
        public static int vendorLink = 2131428881;
        public static int viciniEligibilityView = 2131428886;
        public static int videoHover = 2131428888;
        public static int webview = 2131428941;
    }
    public static final class layout {
        private layout() {}
        public static int activity_debug_history = 2131623969;
        public static int activity_detail_article = 2131623970;
        public static int appbar_article_detail = 2131623995;
        public static int article_detail_commerce = 2131624001;
        public static int article_detail_connatix = 2131624002;
        public static int article_detail_graf = 2131624003;
        public static int article_detail_header = 2131624004;
        public static int article_detail_listicle = 2131624006;
        public static int article_detail_nativo_ad = 2131624007;
        public static int article_detail_related = 2131624008;
        public static int article_detail_webview = 2131624009;
        public static int article_history_item = 2131624011;
        public static int commerce_item = 2131624060;
        public static int embedded_gallery_list_item = 2131624082;
        public static int embedded_image = 2131624083;
        public static int embedded_media = 2131624084;
        public static int modal_autoplay_videos = 2131624150;
        public static int nativo_sponsored_page = 2131624201;
        public static int nativo_video_ad = 2131624202;
        public static int product_gallery = 2131624246;
        public static int product_gallery_item = 2131624247;
        public static int vicini_detail_eligibility = 2131624292;
    }
    public static final class string {
        private string() {}
        public static int article_history_coid = 2131951678;
        public static int article_history_duration = 2131951679;
        public static int article_history_end = 2131951680;
        public static int article_history_screen_subtitle = 2131951681;
        public static int article_history_screen_title = 2131951682;
        public static int article_history_start = 2131951683;
        public static int article_updated_date = 2131951685;
        public static int autoplay_modal_content = 2131951693;
        public static int autoplay_modal_no = 2131951694;
        public static int autoplay_modal_ok = 2131951695;
        public static int autoplay_modal_title = 2131951696;
        public static int product_gallery_button_text = 2131952175;
        public static int product_image = 2131952176;
        public static int vicini_eligibility_view_on_map = 2131952291;
    }
    public static final class style {
        private style() {}
        public static int ArticleBrandTextStyle = 2132017173;
        public static int ArticleTitleTextStyle = 2132017174;
        public static int GrafBodyText = 2132017686;
        public static int VideoHover = 2132018223;
    }
}
