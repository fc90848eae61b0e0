package com.torneren.android.feature_search_location;

public final class R {
  private R() {}

  public static final class dimen {
    public static int search_location_default_margin = 2131166239;
    public static int search_location_item_distance_from_img = 2131166240;
    public static int search_location_item_text_size = 2131166241;
    public static int search_location_message_text_size = 2131166242;
    public static int search_location_sub_title_text_size = 2131166243;
    public static int search_location_title_text_size = 2131166244;

    private dimen() {}
  }

  public static final class drawable {
    public static int ic_arrow_back = 2131231110;
    public static int ic_current_location_arrow = 2131231126;
    public static int ic_pin = 2131231311;
    public static int location_list_item_divider = 2131231380;
    public static int search_view_background = 2131231580;

    private drawable() {}
  }

  public static final class id {
    public static int currentLocationIcon = 2131427769;
    public static int currentLocationLayout = 2131427770;
    public static int currentLocationTextView = 2131427771;
    public static int loadingFadeBackground = 2131428145;
    public static int locationTextView = 2131428151;
    public static int locationsRecyclerView = 2131428161;
    public static int locationsTextView = 2131428162;
    public static int noLocationFoundMessageTV = 2131428364;
    public static int pinIconImageView = 2131428435;
    public static int progressBar = 2131428482;
    public static int recentLocationTextView = 2131428503;
    public static int recentsLocationLayout = 2131428504;
    public static int recentsLocationRecyclerView = 2131428505;
    public static int recentsTextView = 2131428506;
    public static int searchLocationErrorTimeoutView = 2131428549;
    public static int searchLocationErrorView = 2131428550;
    public static int searchView = 2131428551;
    public static int toolbar = 2131428812;
    public static int useMyLocationMessageButton = 2131428865;

    private id() {}
  }

  public static final class layout {
    public static int activity_search_location = 2131623982;
    public static int locations_list_item = 2131624129;

    private layout() {}
  }

  public static final class string {
    public static int ok = 2131952138;
    public static int search__location_current = 2131952197;
    public static int search_location_empty_list_message = 2131952198;
    public static int search_location_recents = 2131952199;
    public static int search_location_title = 2131952200;
    public static int search_view_hint = 2131952204;
    public static int use_my_location = 2131952276;

    private string() {}
  }

  public static final class style {
    public static int SearchLocationItemButton = 2132017787;
    public static int searchLocationItem = 2132018635;
    public static int searchLocationMessage = 2132018636;
    public static int searchLocationSubTitle = 2132018637;

    private style() {}
  }
}
