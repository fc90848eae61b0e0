package com.torneren.android.feature_weather_alerts;

public final class R {
  private R() {}

  public static final class id {
    public static int alertArrowTitleTv = 2131427416;

    public static int alertBodyTv = 2131427417;

    public static int alertDetailsRow = 2131427418;

    public static int alertDownArrowTV = 2131427419;

    public static int alertExpiresTextTv = 2131427420;

    public static int alertIssuedTextTv = 2131427421;

    public static int alertsAdFragContainer = 2131427426;

    public static int alertsAppbar = 2131427427;

    public static int alertsErrorIV = 2131427430;

    public static int alertsErrorRefreshTV = 2131427431;

    public static int alertsErrorTV = 2131427432;

    public static int alertsErrorView = 2131427433;

    public static int alertsHeaderBarrier = 2131427434;

    public static int alertsLoadingView = 2131427436;

    public static int alertsLocationRuler = 2131427437;

    public static int alertsLocationTV = 2131427438;

    public static int alertsRecycler = 2131427439;

    public static int noAlertsIconTV = 2131428359;

    public static int noAlertsTextTV = 2131428360;

    public static int noAlertsView = 2131428361;

    private id() {}
  }

  public static final class layout {
    public static int activity_alerts = 2131623964;

    public static int alerts_error_view = 2131623991;

    public static int no_alerts_view = 2131624204;

    public static int row_alert = 2131624248;

    private layout() {}
  }

  public static final class string {
    public static int weather_alerts_error_text = 2131952298;

    public static int weather_no_alerts_text = 2131952349;

    private string() {}
  }
}
