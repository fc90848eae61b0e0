package com.torneren.android.app;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.elnefen.android.ksbw";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ksbwCore";
  public static final int VERSION_CODE = 50741;
  public static final String VERSION_NAME = "5.7.41";
  public static final boolean DEBUG = false;
  public static final String FLAVOR_stations = "ksbw";
  public static final String FLAVOR_stores = "core";
}
