/*
 * Binds the no-alerts layout. Inflate builds the tree from no_alerts_view, and bind fetches its
 * two TextViews by ID alongside the ConstraintLayout root. The lookups run in order inside a
 * labeled block, and the first missing one aborts with a NullPointerException naming its ID.
 */
package com.torneren.android.feature_weather_alerts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_weather_alerts.R;

public final class NoAlertsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noAlertsIconTV;

  @NonNull
  public final TextView noAlertsTextTV;

  private NoAlertsViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView noAlertsIconTV,
      @NonNull TextView noAlertsTextTV) {
    this.rootView = rootView;
    this.noAlertsIconTV = noAlertsIconTV;
    this.noAlertsTextTV = noAlertsTextTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoAlertsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // parameters, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoAlertsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself here, so the parent only supplies layout parameters. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.no_alerts_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoAlertsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noAlertsIconTV;
      TextView noAlertsIconTV = ViewBindings.findChildViewById(rootView, id);
      if (noAlertsIconTV == null) {
        // If noAlertsIconTV is missing, noAlertsTextTV is never looked up, and the error names
        // noAlertsIconTV.
        break missingId;
      }

      id = R.id.noAlertsTextTV;
      TextView noAlertsTextTV = ViewBindings.findChildViewById(rootView, id);
      if (noAlertsTextTV == null) {
        break missingId;
      }

      // Both children have been found at this point. The root is cast to ConstraintLayout without
      // checking its type.
      return new NoAlertsViewBinding((ConstraintLayout) rootView, noAlertsIconTV, noAlertsTextTV);
    }
    // id holds the ID of the lookup that broke out, and getResourceName turns it into the resource
    // name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
