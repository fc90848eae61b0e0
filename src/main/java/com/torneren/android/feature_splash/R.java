package com.torneren.android.feature_splash;

public final class R {
  private R() {}

  public static final class id {
    public static int welcomeTutorialRoot = 2131428949;

    private id() {}
  }

  public static final class layout {
    public static int activity_splash = 2131623985;

    private layout() {}
  }
}
