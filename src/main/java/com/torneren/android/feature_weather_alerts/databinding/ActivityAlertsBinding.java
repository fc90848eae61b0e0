/*
 * Binds the alerts screen layout. Inflate creates the view tree from activity_alerts, and bind
 * looks up eight required child views by ID, casting each one to its field type and keeping it
 * with the ConstraintLayout root. The app bar child is not stored as a view but is wrapped in its
 * own AppbarMainBinding, so its inner views are reached through that nested binding. Lookups run
 * in a fixed order inside a labeled block, and the first one that returns null jumps out so that
 * the method throws with that ID's resource name.
 */
package com.torneren.android.feature_weather_alerts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.customview.HTVLoadingView;
import com.torneren.android.feature_weather_alerts.R;
import com.torneren.android.feature_weather_alerts.ui.views.AlertsErrorView;
import com.torneren.android.feature_weather_alerts.ui.views.NoAlertsView;

import torneren.android.feature_common.databinding.AppbarMainBinding;

public final class ActivityAlertsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alertsAdFragContainer;

  /**
   * Holds a nested binding built from the child with the alertsAppbar ID, not that child view
   * itself.
   */
  @NonNull
  public final AppbarMainBinding alertsAppbar;

  @NonNull
  public final AlertsErrorView alertsErrorView;

  @NonNull
  public final HTVLoadingView alertsLoadingView;

  @NonNull
  public final View alertsLocationRuler;

  @NonNull
  public final TextView alertsLocationTV;

  @NonNull
  public final RecyclerView alertsRecycler;

  @NonNull
  public final NoAlertsView noAlertsView;

  private ActivityAlertsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alertsAdFragContainer, @NonNull AppbarMainBinding alertsAppbar,
      @NonNull AlertsErrorView alertsErrorView, @NonNull HTVLoadingView alertsLoadingView,
      @NonNull View alertsLocationRuler, @NonNull TextView alertsLocationTV,
      @NonNull RecyclerView alertsRecycler, @NonNull NoAlertsView noAlertsView) {
    this.rootView = rootView;
    this.alertsAdFragContainer = alertsAdFragContainer;
    this.alertsAppbar = alertsAppbar;
    this.alertsErrorView = alertsErrorView;
    this.alertsLoadingView = alertsLoadingView;
    this.alertsLocationRuler = alertsLocationRuler;
    this.alertsLocationTV = alertsLocationTV;
    this.alertsRecycler = alertsRecycler;
    this.noAlertsView = noAlertsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // parameters, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout parameters can be derived. Attaching is a separate step
    // below, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path after it can still read the last ID
    // tried.
    int id;
    missingId: {
      id = R.id.alertsAdFragContainer;
      LinearLayout alertsAdFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertsAdFragContainer == null) {
        // Breaking out of the labeled block skips every later lookup and the constructor call, and
        // lands on the throw with id still set to this view's ID.
        break missingId;
      }

      id = R.id.alertsAppbar;
      View alertsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (alertsAppbar == null) {
        break missingId;
      }
      // The nested binding is created as soon as the app bar is found, so whatever
      // AppbarMainBinding.bind does happens before the remaining lookups run.
      AppbarMainBinding binding_alertsAppbar = AppbarMainBinding.bind(alertsAppbar);

      id = R.id.alertsErrorView;
      AlertsErrorView alertsErrorView = ViewBindings.findChildViewById(rootView, id);
      if (alertsErrorView == null) {
        break missingId;
      }

      id = R.id.alertsLoadingView;
      HTVLoadingView alertsLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (alertsLoadingView == null) {
        break missingId;
      }

      id = R.id.alertsLocationRuler;
      View alertsLocationRuler = ViewBindings.findChildViewById(rootView, id);
      if (alertsLocationRuler == null) {
        break missingId;
      }

      id = R.id.alertsLocationTV;
      TextView alertsLocationTV = ViewBindings.findChildViewById(rootView, id);
      if (alertsLocationTV == null) {
        break missingId;
      }

      id = R.id.alertsRecycler;
      RecyclerView alertsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (alertsRecycler == null) {
        break missingId;
      }

      id = R.id.noAlertsView;
      NoAlertsView noAlertsView = ViewBindings.findChildViewById(rootView, id);
      if (noAlertsView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root is cast to ConstraintLayout without
      // a check, so a different root type throws ClassCastException here.
      return new ActivityAlertsBinding((ConstraintLayout) rootView, alertsAdFragContainer,
          binding_alertsAppbar, alertsErrorView, alertsLoadingView, alertsLocationRuler,
          alertsLocationTV, alertsRecycler, noAlertsView);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message. For
    // example, if alertsRecycler is absent, the first six lookups pass, id holds
    // R.id.alertsRecycler, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
