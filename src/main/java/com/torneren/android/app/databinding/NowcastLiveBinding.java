/*
 * Binds the live nowcast layout, whose root must be a ConstraintLayout, to four typed child views:
 * call-to-action, headline and title text, plus a play-background frame. Both inflate overloads
 * inflate without attaching, optionally add the root to the parent, and hand it to bind. bind
 * checks every child in a fixed order and casts the root only after all four are found.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class NowcastLiveBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot callers can use constraint APIs without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nowcastCta;

  @NonNull
  public final TextView nowcastHeadline;

  @NonNull
  public final FrameLayout nowcastLivePlayBg;

  @NonNull
  public final TextView nowcastTitle;

  private NowcastLiveBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nowcastCta,
      @NonNull TextView nowcastHeadline, @NonNull FrameLayout nowcastLivePlayBg,
      @NonNull TextView nowcastTitle) {
    this.rootView = rootView;
    this.nowcastCta = nowcastCta;
    this.nowcastHeadline = nowcastHeadline;
    this.nowcastLivePlayBg = nowcastLivePlayBg;
    this.nowcastTitle = nowcastTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NowcastLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NowcastLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params while keeping the
    // root detached until addView.
    View root = inflater.inflate(R.layout.nowcast_live, parent, false);
    if (attachToParent) {
      // parent must be non-null here when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NowcastLiveBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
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

      // Unlike the coming-up layout's background, this one is required: a missing view here aborts
      // binding.
      id = R.id.nowcastLivePlayBg;
      FrameLayout nowcastLivePlayBg = ViewBindings.findChildViewById(rootView, id);
      if (nowcastLivePlayBg == null) {
        break missingId;
      }

      id = R.id.nowcast_title;
      TextView nowcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (nowcastTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout; the cast runs
      // only once all child views were found.
      return new NowcastLiveBinding((ConstraintLayout) rootView, nowcastCta, nowcastHeadline,
          nowcastLivePlayBg, nowcastTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
