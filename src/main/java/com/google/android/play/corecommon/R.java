package com.google.android.play.corecommon;

/** Resources. */
public final class R {

  private R() {}

  /** Styles. */
  public static final class style {
    private style() {}

    public static int Theme_PlayCore_Transparent = 2132018103;
  }
}
