package com.torneren.android.feature_df_onboarding;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int chat_checkbox_color = 2131099740;
        public static int chat_checkbox_text_color = 2131099741;
        public static int chat_im_done_button_bg_color = 2131099742;
        public static int chat_im_done_button_text_color = 2131099743;
    }

    public static final class dimen {
        private dimen() {}

        public static int chat_bubble_bg_corner_size = 2131165319;
        public static int chat_bubble_bg_padding = 2131165320;
        public static int chat_bubble_side_margin = 2131165321;
        public static int chat_bubble_top_margin_diff_sender = 2131165322;
        public static int chat_bubble_top_margin_same_sender = 2131165323;
    }

    public static final class drawable {
        private drawable() {}

        public static int shape_chat_bubble_received_bg = 2131231582;
        public static int shape_chat_bubble_sent_bg = 2131231583;
        public static int shape_chat_multiselect_bt = 2131231584;
        public static int shape_chat_multiselect_bt_round_bottom = 2131231585;
    }

    public static final class id {
        private id() {}

        public static int answerBt = 2131427448;
        public static int chatBubble_messageTV = 2131427592;
        public static int chatBubble_root = 2131427593;
        public static int chatEndConversation_bubble = 2131427594;
        public static int chatEndConversation_closeBT = 2131427595;
        public static int chatEndConversation_messageTV = 2131427596;
        public static int chatEndConversation_root = 2131427597;
        public static int chatMultiSelect_bubble = 2131427598;
        public static int chatMultiSelect_doneBT = 2131427599;
        public static int chatMultiSelect_optionsRecycler = 2131427600;
        public static int chatMultiSelect_root = 2131427601;
        public static int chatMultiSelect_titleTV = 2131427602;
        public static int chatQuestionAnswer_bubble = 2131427603;
        public static int chatQuestionAnswer_optionsRecycler = 2131427604;
        public static int chatQuestionAnswer_questionTV = 2131427605;
        public static int chatQuestionAnswer_root = 2131427606;
        public static int chat_checkbox = 2131427607;
        public static int onboardingConversation_closeBT = 2131428400;
        public static int onboardingConversation_emailEntryET = 2131428401;
        public static int onboardingConversation_headerLayout = 2131428402;
        public static int onboardingConversation_headerLogoIV = 2131428403;
        public static int onboardingConversation_headerTV = 2131428404;
        public static int onboardingConversation_loadingView = 2131428405;
        public static int onboardingConversation_recyclerView = 2131428406;
        public static int progressBar = 2131428482;
        public static int typingBubble_IV = 2131428856;
        public static int typingBubble_root = 2131428857;
    }

    public static final class layout {
        private layout() {}

        public static int activity_onboarding_conversation = 2131623978;
        public static int chat_answer = 2131624021;
        public static int chat_checkbox = 2131624022;
        public static int chat_end_conversation_item = 2131624023;
        public static int chat_multi_select_item = 2131624024;
        public static int chat_question_answer_item = 2131624025;
        public static int chat_text_item = 2131624026;
        public static int chat_typing_item = 2131624027;
    }

    public static final class raw {
        private raw() {}

        public static int typing = 2131886084;
    }

    public static final class style {
        private style() {}

        public static int ChatBubbleText = 2132017640;
        public static int ChatCheckbox = 2132017641;
        public static int ChatCloseButton = 2132017642;
    }
}
