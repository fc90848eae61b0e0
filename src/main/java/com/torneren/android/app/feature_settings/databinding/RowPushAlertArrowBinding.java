/*
 * Holds typed references to the views of a push alert row that shows a title, a description and a
 * right arrow. inflate creates the row layout and passes it to bind. bind finds the three required
 * children by ID in a fixed order and either builds the holder around the RelativeLayout root or
 * throws, naming the first missing child. The fields are final, so a binding keeps referring to
 * the views it was bound to.
 */
package com.torneren.android.app.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.feature_settings.R;

public final class RowPushAlertArrowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertArrowDescriptionTv;

  @NonNull
  public final TextView alertArrowTitleTv;

  @NonNull
  public final ImageView arrowRight;

  private RowPushAlertArrowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertArrowDescriptionTv, @NonNull TextView alertArrowTitleTv,
      @NonNull ImageView arrowRight) {
    this.rootView = rootView;
    this.alertArrowDescriptionTv = alertArrowDescriptionTv;
    this.alertArrowTitleTv = alertArrowTitleTv;
    this.arrowRight = arrowRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPushAlertArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPushAlertArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the row is added to parent after inflation, so parent must not
    // be null in that case. When it is false, a non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.row_push_alert_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPushAlertArrowBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in the order description, title, arrow. If both title and arrow are missing, id
    // still holds the title's ID at the break, so only that one is reported.
    missingId: {
      id = R.id.alertArrowDescriptionTv;
      TextView alertArrowDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (alertArrowDescriptionTv == null) {
        break missingId;
      }

      id = R.id.alertArrowTitleTv;
      TextView alertArrowTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (alertArrowTitleTv == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children are found. So if the root
      // has the wrong type and a child is also missing, the missing child is reported instead of a
      // ClassCastException.
      return new RowPushAlertArrowBinding((RelativeLayout) rootView, alertArrowDescriptionTv,
          alertArrowTitleTv, arrowRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
