/*
 * Gives typed access to the views of a push alert row made of a switch, a title and a description
 * inside a ConstraintLayout. inflate builds the row from its layout resource and delegates to
 * bind. bind checks that every required child exists before creating the holder. Callers keep the
 * binding and read its public fields instead of searching the hierarchy again.
 */
package com.torneren.android.app.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.feature_settings.R;

public final class RowPushAlertSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat alertSwitch;

  @NonNull
  public final TextView alertSwitchDescriptionTv;

  @NonNull
  public final TextView alertSwitchTitleTv;

  private RowPushAlertSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat alertSwitch, @NonNull TextView alertSwitchDescriptionTv,
      @NonNull TextView alertSwitchTitleTv) {
    this.rootView = rootView;
    this.alertSwitch = alertSwitch;
    this.alertSwitchDescriptionTv = alertSwitchDescriptionTv;
    this.alertSwitchTitleTv = alertSwitchTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPushAlertSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPushAlertSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added only when attachToParent is true, so parent
    // must be non-null in that case. The return value is always the row's own root.
    View root = inflater.inflate(R.layout.row_push_alert_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPushAlertSwitchBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is updated before each search, so on a break it identifies the child that was not found.
    // For example, if alertSwitch exists but alertSwitchDescriptionTv does not, the title is never
    // searched for and the description's ID is reported.
    missingId: {
      id = R.id.alertSwitch;
      // The generic lookup returns whatever type this declaration asks for. A view that has this
      // ID but is not a SwitchCompat fails at this assignment with ClassCastException, not through
      // the missing-view path.
      SwitchCompat alertSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alertSwitch == null) {
        break missingId;
      }

      id = R.id.alertSwitchDescriptionTv;
      TextView alertSwitchDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (alertSwitchDescriptionTv == null) {
        break missingId;
      }

      id = R.id.alertSwitchTitleTv;
      TextView alertSwitchTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (alertSwitchTitleTv == null) {
        break missingId;
      }

      return new RowPushAlertSwitchBinding((ConstraintLayout) rootView, alertSwitch,
          alertSwitchDescriptionTv, alertSwitchTitleTv);
    }
    // Reached only through a break. The missing ID is turned into its resource name, in
    // package:type/entry form, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
