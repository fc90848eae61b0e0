/*
 * Binds one alert row layout. Either inflate overload builds the tree from row_alert, and bind
 * collects seven required children by ID beside the ConstraintLayout root: five TextViews, a
 * LinearLayout and a constraint Barrier. The lookups run one by one inside a labeled block. Each
 * one fails fast with a NullPointerException that names the first ID not found, so a returned
 * binding never holds a null field.
 */
package com.torneren.android.feature_weather_alerts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_weather_alerts.R;

public final class RowAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertArrowTitleTv;

  @NonNull
  public final TextView alertBodyTv;

  @NonNull
  public final LinearLayout alertDetailsRow;

  @NonNull
  public final TextView alertDownArrowTV;

  @NonNull
  public final TextView alertExpiresTextTv;

  @NonNull
  public final TextView alertIssuedTextTv;

  /**
   * Barrier is a ConstraintLayout helper that positions itself against the views it references. It
   * is bound like the other children, and its lookup fails the same way when it is absent.
   */
  @NonNull
  public final Barrier alertsHeaderBarrier;

  private RowAlertBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alertArrowTitleTv,
      @NonNull TextView alertBodyTv, @NonNull LinearLayout alertDetailsRow,
      @NonNull TextView alertDownArrowTV, @NonNull TextView alertExpiresTextTv,
      @NonNull TextView alertIssuedTextTv, @NonNull Barrier alertsHeaderBarrier) {
    this.rootView = rootView;
    this.alertArrowTitleTv = alertArrowTitleTv;
    this.alertBodyTv = alertBodyTv;
    this.alertDetailsRow = alertDetailsRow;
    this.alertDownArrowTV = alertDownArrowTV;
    this.alertExpiresTextTv = alertExpiresTextTv;
    this.alertIssuedTextTv = alertIssuedTextTv;
    this.alertsHeaderBarrier = alertsHeaderBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's XML layout_ attributes are not applied
    // as layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters for the row without
    // adding it. A caller passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.row_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAlertBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the throw after the block can report which view was
    // absent.
    int id;
    missingId: {
      id = R.id.alertArrowTitleTv;
      TextView alertArrowTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (alertArrowTitleTv == null) {
        break missingId;
      }

      id = R.id.alertBodyTv;
      TextView alertBodyTv = ViewBindings.findChildViewById(rootView, id);
      if (alertBodyTv == null) {
        break missingId;
      }

      id = R.id.alertDetailsRow;
      LinearLayout alertDetailsRow = ViewBindings.findChildViewById(rootView, id);
      // For example, a layout lacking alertDetailsRow passes the first two lookups and breaks
      // here. The message then names alertDetailsRow, and the later four IDs are not checked.
      if (alertDetailsRow == null) {
        break missingId;
      }

      id = R.id.alertDownArrowTV;
      TextView alertDownArrowTV = ViewBindings.findChildViewById(rootView, id);
      if (alertDownArrowTV == null) {
        break missingId;
      }

      id = R.id.alertExpiresTextTv;
      TextView alertExpiresTextTv = ViewBindings.findChildViewById(rootView, id);
      if (alertExpiresTextTv == null) {
        break missingId;
      }

      id = R.id.alertIssuedTextTv;
      TextView alertIssuedTextTv = ViewBindings.findChildViewById(rootView, id);
      if (alertIssuedTextTv == null) {
        break missingId;
      }

      id = R.id.alertsHeaderBarrier;
      Barrier alertsHeaderBarrier = ViewBindings.findChildViewById(rootView, id);
      if (alertsHeaderBarrier == null) {
        // This is the last lookup; once it passes, all seven children are known to be present.
        break missingId;
      }

      // The root is cast to ConstraintLayout unchecked, so a different root type throws
      // ClassCastException here rather than NullPointerException.
      return new RowAlertBinding((ConstraintLayout) rootView, alertArrowTitleTv, alertBodyTv,
          alertDetailsRow, alertDownArrowTV, alertExpiresTextTv, alertIssuedTextTv,
          alertsHeaderBarrier);
    }
    // Reached only through a break. getResourceName converts id into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
