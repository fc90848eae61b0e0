/*
 * Binds the on-demand nowcast layout, whose root is a LinearLayout, to a call-to-action text, a
 * title text and the root itself. inflate inflates detached, optionally attaches to the parent,
 * and passes the root to bind. bind checks the two text views in order and throws, naming the
 * first missing one.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class NowcastOnDemandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nowcastCta;

  /**
   * Same object as the root view; bind sets both from one cast.
   */
  @NonNull
  public final LinearLayout nowcastOnDemand;

  @NonNull
  public final TextView nowcastTitle;

  private NowcastOnDemandBinding(@NonNull LinearLayout rootView, @NonNull TextView nowcastCta,
      @NonNull LinearLayout nowcastOnDemand, @NonNull TextView nowcastTitle) {
    this.rootView = rootView;
    this.nowcastCta = nowcastCta;
    this.nowcastOnDemand = nowcastOnDemand;
    this.nowcastTitle = nowcastTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NowcastOnDemandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NowcastOnDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params; attaching happens below when
    // requested, and then a non-null parent is required.
    View root = inflater.inflate(R.layout.nowcast_on_demand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NowcastOnDemandBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.nowcast_cta;
      TextView nowcastCta = ViewBindings.findChildViewById(rootView, id);
      if (nowcastCta == null) {
        break missingId;
      }

      // The root counts as this view, so no lookup is done. A root that is not a LinearLayout
      // throws ClassCastException here, after the call-to-action check but before the title check.
      LinearLayout nowcastOnDemand = (LinearLayout) rootView;

      id = R.id.nowcast_title;
      TextView nowcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (nowcastTitle == null) {
        break missingId;
      }

      // Passes the same cast root twice, once as the root and once as nowcastOnDemand.
      return new NowcastOnDemandBinding((LinearLayout) rootView, nowcastCta, nowcastOnDemand,
          nowcastTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
