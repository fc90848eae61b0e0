/*
 * Binds the coming-up nowcast layout to typed fields: three text views that must exist, plus a
 * background view and a play-button frame that are looked up but never required. The
 * single-argument inflate delegates to the three-argument one with no parent, and both end in
 * bind, which returns a new instance or throws, naming the first missing required view. The root
 * is kept as a plain View, so no cast is applied to it.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class NowcastComingUpBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Can hold null when the layout has no such view, because bind stores the lookup result
   * unchecked.
   */
  @NonNull
  public final View nowcastComingPlayBg;

  @NonNull
  public final TextView nowcastCta;

  @NonNull
  public final TextView nowcastHeadline;

  /**
   * Like the play background, this is stored without a null check, so callers must tolerate null.
   */
  @NonNull
  public final FrameLayout nowcastPlayBtn;

  @NonNull
  public final TextView nowcastTitle;

  private NowcastComingUpBinding(@NonNull View rootView, @NonNull View nowcastComingPlayBg,
      @NonNull TextView nowcastCta, @NonNull TextView nowcastHeadline,
      @NonNull FrameLayout nowcastPlayBtn, @NonNull TextView nowcastTitle) {
    this.rootView = rootView;
    this.nowcastComingPlayBg = nowcastComingPlayBg;
    this.nowcastCta = nowcastCta;
    this.nowcastHeadline = nowcastHeadline;
    this.nowcastPlayBtn = nowcastPlayBtn;
    this.nowcastTitle = nowcastTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NowcastComingUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NowcastComingUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so that layout params are taken from parent without attaching;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.nowcast_coming_up, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, otherwise addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NowcastComingUpBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    // The play background and play button are optional and may be null.
    int id;
    missingId: {
      // Looked up with the literal ID rather than through id, so a missing background never
      // changes which ID the error message reports.
      View nowcastComingPlayBg = ViewBindings.findChildViewById(rootView, R.id.nowcastComingPlayBg);

      id = R.id.nowcast_cta;
      TextView nowcastCta = ViewBindings.findChildViewById(rootView, id);
      if (nowcastCta == null) {
        break missingId;
      }

      id = R.id.nowcast_headline;
      TextView nowcastHeadline = ViewBindings.findChildViewById(rootView, id);
      if (nowcastHeadline == null) {
        break missingId;
      }

      FrameLayout nowcastPlayBtn = ViewBindings.findChildViewById(rootView, R.id.nowcast_play_btn);

      id = R.id.nowcast_title;
      TextView nowcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (nowcastTitle == null) {
        break missingId;
      }

      return new NowcastComingUpBinding(rootView, nowcastComingPlayBg, nowcastCta, nowcastHeadline,
          nowcastPlayBtn, nowcastTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
