/*
 * Binds a carousel text row, with a LinearLayout root, to two text views found by ID: a day label
 * and a description. inflate creates the row detached, adds it to the parent only when asked, then
 * calls bind. bind checks both views in order and either builds the instance or throws, naming the
 * first absent one.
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

public final class RowExtCarouselTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forecastDayTv;

  @NonNull
  public final TextView forecastDescriptionTv;

  private RowExtCarouselTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView forecastDayTv, @NonNull TextView forecastDescriptionTv) {
    this.rootView = rootView;
    this.forecastDayTv = forecastDayTv;
    this.forecastDescriptionTv = forecastDescriptionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowExtCarouselTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowExtCarouselTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_ext_carousel_text, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowExtCarouselTextBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.forecastDayTv;
      TextView forecastDayTv = ViewBindings.findChildViewById(rootView, id);
      if (forecastDayTv == null) {
        break missingId;
      }

      // Reached only when the day view was found, so a missing description is reported by its own
      // ID.
      id = R.id.forecastDescriptionTv;
      TextView forecastDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (forecastDescriptionTv == null) {
        break missingId;
      }

      // The LinearLayout cast happens after both lookups; a root of another type throws
      // ClassCastException here.
      return new RowExtCarouselTextBinding((LinearLayout) rootView, forecastDayTv,
          forecastDescriptionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
