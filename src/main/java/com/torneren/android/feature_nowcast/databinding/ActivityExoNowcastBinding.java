/*
 * Binds the activity_exo_nowcast layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up six required children by id and stores them,
 * with the root, in a new instance whose fields are all final. Callers reach the views through the
 * public fields and the tree through getRoot, and each instance belongs to the one tree it was
 * bound from.
 */
package com.torneren.android.feature_nowcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_nowcast.R;

public final class ActivityExoNowcastBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout adUiContainer;

  public final ImageView bannerClose;

  public final LinearLayout bannerContainer;

  public final ImageView bannerView;

  public final TextView countdownTv;

  public final FrameLayout exoFragment;

  private ActivityExoNowcastBinding(ConstraintLayout rootView, FrameLayout adUiContainer,
      ImageView bannerClose, LinearLayout bannerContainer, ImageView bannerView,
      TextView countdownTv, FrameLayout exoFragment) {
    this.rootView = rootView;
    this.adUiContainer = adUiContainer;
    this.bannerClose = bannerClose;
    this.bannerContainer = bannerContainer;
    this.bannerView = bannerView;
    this.countdownTv = countdownTv;
    this.exoFragment = exoFragment;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityExoNowcastBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the inflated root unattached and without layout params from any parent.
    return ActivityExoNowcastBinding.inflate(inflater, null, false);
  }

  public static ActivityExoNowcastBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach set to false so the root's layout params are built for that
    // parent. Attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_exo_nowcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityExoNowcastBinding.bind(root);
  }

  public static ActivityExoNowcastBinding bind(View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The first missing view breaks out of this block and skips the later lookups. Leaving the
    // block is the only way to reach the throw at the end.
    missingId: {
      id = R.id.adUiContainer;
      FrameLayout adUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (adUiContainer == null) {
        break missingId;
      }

      id = R.id.banner_close;
      ImageView bannerClose = ViewBindings.findChildViewById(rootView, id);
      if (bannerClose == null) {
        break missingId;
      }

      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_view;
      ImageView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.countdownTv;
      TextView countdownTv = ViewBindings.findChildViewById(rootView, id);
      if (countdownTv == null) {
        break missingId;
      }

      id = R.id.exo_fragment;
      FrameLayout exoFragment = ViewBindings.findChildViewById(rootView, id);
      if (exoFragment == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast needs the root itself to be a
      // ConstraintLayout.
      return new ActivityExoNowcastBinding((ConstraintLayout) rootView, adUiContainer, bannerClose,
          bannerContainer, bannerView, countdownTv, exoFragment);
    }
    // Example: if banner_view is absent, id still holds R.id.banner_view, and the message names it
    // in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
