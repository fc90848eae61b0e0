package com.torneren.android.feature_search;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int vector_search = 2131231662;

    private drawable() {
    }
  }

  public static final class id {
    public static int ad_frag_container = 2131427406;

    public static int appbar = 2131427451;

    public static int appbarLayout = 2131427452;

    public static int content_container = 2131427758;

    public static int errorContainer = 2131427874;

    public static int errorTimeoutContainer = 2131427875;

    public static int error_image = 2131427879;

    public static int error_message = 2131427880;

    public static int error_message_header = 2131427883;

    public static int error_refresh_message = 2131427887;

    public static int expand_item_icon = 2131427945;

    public static int hitHeadingTv = 2131428055;

    public static int hitTextTv = 2131428056;

    public static int hitTitleTv = 2131428057;

    public static int loadingSpinner = 2131428146;

    public static int noResults = 2131428365;

    public static int no_results_graphic = 2131428368;

    public static int no_results_text = 2131428369;

    public static int recyclerView = 2131428516;

    public static int searchBarContainer = 2131428544;

    public static int searchEdit = 2131428546;

    public static int searchExecuteBt = 2131428547;

    public static int search_bar_root = 2131428554;

    public static int search_query_reset = 2131428562;

    public static int searchhit_row = 2131428578;

    public static int sep = 2131428593;

    public static int timeout_image = 2131428775;

    public static int timeout_message = 2131428776;

    public static int timeout_refresh_message = 2131428777;

    public static int timeout_text_header = 2131428778;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_search = 2131623981;

    public static int include_searchbar = 2131624117;

    public static int searchhit_row = 2131624257;

    private layout() {
    }
  }

  public static final class string {
    public static int clear_search_desc = 2131951763;

    public static int search = 2131952196;

    public static int search_no_results = 2131952202;

    public static int search_try_again = 2131952203;

    private string() {
    }
  }
}
