/*
 * Binds the alerts error layout, a ConstraintLayout root holding one image view and two text
 * views, which bind finds by ID after either inflate overload creates the tree. The three lookups
 * run in order inside a labeled block. The first absent one breaks out and the method throws
 * naming that ID, so a returned binding always has all three fields set.
 */
package com.torneren.android.feature_weather_alerts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_weather_alerts.R;

public final class AlertsErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertsErrorIV;

  @NonNull
  public final TextView alertsErrorRefreshTV;

  @NonNull
  public final TextView alertsErrorTV;

  private AlertsErrorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alertsErrorIV, @NonNull TextView alertsErrorRefreshTV,
      @NonNull TextView alertsErrorTV) {
    this.rootView = rootView;
    this.alertsErrorIV = alertsErrorIV;
    this.alertsErrorRefreshTV = alertsErrorRefreshTV;
    this.alertsErrorTV = alertsErrorTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertsErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the view comes back detached, and the root's XML layout_
    // attributes are not applied as layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertsErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflation from attaching, so the parent only shapes layout
    // parameters. The explicit addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.alerts_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertsErrorViewBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the code after this block, with id holding the ID that was not
    // found.
    missingId: {
      id = R.id.alertsErrorIV;
      ImageView alertsErrorIV = ViewBindings.findChildViewById(rootView, id);
      if (alertsErrorIV == null) {
        break missingId;
      }

      id = R.id.alertsErrorRefreshTV;
      TextView alertsErrorRefreshTV = ViewBindings.findChildViewById(rootView, id);
      if (alertsErrorRefreshTV == null) {
        break missingId;
      }

      id = R.id.alertsErrorTV;
      TextView alertsErrorTV = ViewBindings.findChildViewById(rootView, id);
      if (alertsErrorTV == null) {
        break missingId;
      }

      // This is an unchecked cast: the layout root must be a ConstraintLayout, otherwise this
      // throws ClassCastException.
      return new AlertsErrorViewBinding((ConstraintLayout) rootView, alertsErrorIV,
          alertsErrorRefreshTV, alertsErrorTV);
    }
    // Reached only through a break. id still holds the failing lookup's ID, so the message names
    // the first missing view rather than every missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
