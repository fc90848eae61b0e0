/*
 * Binds the views of the activity_push_customize layout to typed fields so callers do not look
 * them up themselves. Either inflate overload inflates the layout and passes its root to bind.
 * bind finds six required descendants by id, wraps the included app bar in its own
 * AppbarMainBinding, and hands everything to the private constructor. A missing view stops bind
 * with a NullPointerException naming that view's resource, so a returned binding has every field
 * set.
 */
package com.torneren.android.app.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torneren.android.app.customview.ExpandableHeightListView;
import com.torneren.android.app.feature_settings.R;

import torneren.android.feature_common.databinding.AppbarMainBinding;

public final class ActivityPushCustomizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adFragContainer;

  @NonNull
  public final ExpandableHeightListView alertsListview;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout mainContentContainer;

  /**
   * Holds a nested binding for the included app bar, not its root view, so the app bar's inner
   * views are reached through that binding.
   */
  @NonNull
  public final AppbarMainBinding pushCustomizationsAppbar;

  @NonNull
  public final TextView pushCustomizeAlertsHeaderTV;

  /**
   * Private so that bind is the only way to build an instance, which means no instance exists with
   * a view left unresolved.
   */
  private ActivityPushCustomizeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adFragContainer, @NonNull ExpandableHeightListView alertsListview,
      @NonNull AppBarLayout appbarLayout, @NonNull CoordinatorLayout mainContentContainer,
      @NonNull AppbarMainBinding pushCustomizationsAppbar,
      @NonNull TextView pushCustomizeAlertsHeaderTV) {
    this.rootView = rootView;
    this.adFragContainer = adFragContainer;
    this.alertsListview = alertsListview;
    this.appbarLayout = appbarLayout;
    this.mainContentContainer = mainContentContainer;
    this.pushCustomizationsAppbar = pushCustomizationsAppbar;
    this.pushCustomizeAlertsHeaderTV = pushCustomizeAlertsHeaderTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated detached and gets no layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false here, so a given parent only supplies layout params. The
    // parent.addView below does the attaching, which means attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_push_customize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushCustomizeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_frag_container;
      LinearLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (adFragContainer == null) {
        break missingId;
      }

      id = R.id.alertsListview;
      ExpandableHeightListView alertsListview = ViewBindings.findChildViewById(rootView, id);
      if (alertsListview == null) {
        break missingId;
      }

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.mainContentContainer;
      CoordinatorLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.pushCustomizationsAppbar;
      // Looked up as a plain View because the included layout gets its own binding, built on the
      // next line.
      View pushCustomizationsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (pushCustomizationsAppbar == null) {
        break missingId;
      }
      AppbarMainBinding binding_pushCustomizationsAppbar = AppbarMainBinding.bind(pushCustomizationsAppbar);

      id = R.id.pushCustomizeAlertsHeaderTV;
      TextView pushCustomizeAlertsHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (pushCustomizeAlertsHeaderTV == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout, and it runs only after every
      // lookup has succeeded.
      return new ActivityPushCustomizeBinding((RelativeLayout) rootView, adFragContainer,
          alertsListview, appbarLayout, mainContentContainer, binding_pushCustomizationsAppbar,
          pushCustomizeAlertsHeaderTV);
    }
    // Example: if the ad container exists but alertsListview does not, id still holds
    // R.id.alertsListview here, and the message ends with that resource's name, id/alertsListview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
