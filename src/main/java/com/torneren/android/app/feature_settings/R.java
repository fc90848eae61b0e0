package com.torneren.android.app.feature_settings;

public final class R {
  private R() {
  }

  public static final class id {
    public static int actionbar_tray_frag = 2131427397;

    public static int ad_frag_container = 2131427406;

    public static int alertArrowDescriptionTv = 2131427415;

    public static int alertArrowTitleTv = 2131427416;

    public static int alertSwitch = 2131427422;

    public static int alertSwitchDescriptionTv = 2131427423;

    public static int alertSwitchTitleTv = 2131427424;

    public static int alertsListview = 2131427435;

    public static int appbarLayout = 2131427452;

    public static int arrow_right = 2131427459;

    public static int autoplaySwitch = 2131427511;

    public static int bCancelTimeRange = 2131427513;

    public static int bSetTimeRange = 2131427514;

    public static int brazeDeviceIdText = 2131427537;

    public static int brazeNotificationIdText = 2131427538;

    public static int callStationBt = 2131427559;

    public static int castMiniController = 2131427564;

    public static int ccpaTv = 2131427580;

    public static int conditionsTv = 2131427746;

    public static int configPushBt = 2131427747;

    public static int endTimeGroup = 2131427863;

    public static int endTimePicker = 2131427864;

    public static int feature_cancel_button = 2131427977;

    public static int feature_okay_button = 2131427978;

    public static int feature_switcher_dialog = 2131427979;

    public static int feature_url = 2131427980;

    public static int firebaseInstanceIdText = 2131427989;

    public static int layout_root = 2131428120;

    public static int mainContentContainer = 2131428173;

    public static int privacyTv = 2131428478;

    public static int pushCustomizationsAppbar = 2131428487;

    public static int pushCustomizeAlertsHeaderTV = 2131428488;

    public static int pushEnabledSwitch = 2131428489;

    public static int pushQuietModeSwitch = 2131428490;

    public static int pushSettingsAppbar = 2131428493;

    public static int pushSoundSwitch = 2131428494;

    public static int pushVibrateSwitch = 2131428495;

    public static int quietModeValues = 2131428496;

    public static int sendBugsBt = 2131428591;

    public static int sendTipsBt = 2131428592;

    public static int serverValueTv = 2131428595;

    public static int settingsAppbar = 2131428596;

    public static int settingsScreen_aboutLabelTV = 2131428597;

    public static int settingsScreen_configureLabelTV = 2131428598;

    public static int settingsScreen_contactUsLabelTV = 2131428599;

    public static int startTimeGroup = 2131428664;

    public static int startTimePicker = 2131428665;

    public static int tabHost = 2131428711;

    public static int tutorial_feature = 2131428854;

    public static int versionLabelTv = 2131428882;

    public static int versionLabelWithEasterEggLayout = 2131428883;

    public static int versionLabelWithoutEasterEggTv = 2131428884;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_push_customize = 2131623979;

    public static int activity_push_settings = 2131623980;

    public static int activity_settings = 2131623983;

    public static int layout_feature_switcher = 2131624120;

    public static int row_push_alert_arrow = 2131624253;

    public static int row_push_alert_switch = 2131624254;

    public static int time_picker_dialog = 2131624266;

    private layout() {
    }
  }

  public static final class string {
    public static int settings_about = 2131952209;

    public static int settings_autoplay_label = 2131952211;

    public static int settings_btn_call_station = 2131952212;

    public static int settings_btn_push_notifications = 2131952213;

    public static int settings_btn_report_bugs = 2131952214;

    public static int settings_btn_send_tips = 2131952215;

    public static int settings_configure = 2131952216;

    public static int settings_contact = 2131952217;

    public static int settings_feedback = 2131952218;

    public static int settings_locations_cleared = 2131952219;

    public static int settings_no_email_address = 2131952220;

    public static int settings_no_email_app = 2131952221;

    public static int settings_privacy = 2131952222;

    public static int settings_push_enabled = 2131952223;

    public static int settings_push_notifications = 2131952224;

    public static int settings_quiet_mode_title = 2131952225;

    public static int settings_sound_enabled = 2131952226;

    public static int settings_terms = 2131952227;

    public static int settings_tip = 2131952228;

    public static int settings_version = 2131952229;

    public static int settings_vibrate_enabled = 2131952230;

    private string() {
    }
  }

  public static final class style {
    public static int PushIdText = 2132017765;

    public static int PushSettingContainer = 2132017766;

    public static int PushSettingItem = 2132017767;

    public static int SettingsButton = 2132017789;

    public static int SettingsTitleText = 2132017790;

    private style() {
    }
  }
}
