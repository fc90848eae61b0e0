package com.torneren.android.feature_nowcast;

public final class R {
  private R() {
  }

  public static final class anim {
    public static int slide_in_top = 2130772013;

    public static int slide_out_top = 2130772016;

    private anim() {
    }
  }

  public static final class drawable {
    public static int shape_circle = 2131231586;

    public static int vl_promo_banner = 2131231711;

    private drawable() {
    }
  }

  public static final class id {
    public static int adUiContainer = 2131427403;

    public static int banner_close = 2131427521;

    public static int banner_container = 2131427522;

    public static int banner_view = 2131427523;

    public static int countdownTv = 2131427765;

    public static int exo_fragment = 2131427910;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_exo_nowcast = 2131623974;

    private layout() {
    }
  }

  public static final class plurals {
    public static int nowcast_countdown = 2131820547;

    private plurals() {
    }
  }

  public static final class string {
    public static int nowcast_countdown_live_stream_over = 2131952122;

    public static int nowcast_error_close_button = 2131952123;

    public static int nowcast_error_retry_button = 2131952124;

    public static int nowcast_error_text = 2131952125;

    private string() {
    }
  }
}
