/*
 * Binds a weekend weather row, rooted in a ConstraintLayout, to a description text, an image and a
 * title text. inflate creates the row detached, optionally attaches it to the parent, and passes
 * it to bind. bind checks the three children in order and builds the instance or throws, naming
 * the first absent one.
 */
package com.torneren.android.app.databinding;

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

import com.torneren.android.app.R;

public final class RowWeatherWeekendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView weekendRowDescriptionTv;

  /**
   * A plain ImageView, unlike the rows using SimpleDraweeView.
   */
  @NonNull
  public final ImageView weekendRowImg;

  @NonNull
  public final TextView weekendRowTitleTv;

  private RowWeatherWeekendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView weekendRowDescriptionTv, @NonNull ImageView weekendRowImg,
      @NonNull TextView weekendRowTitleTv) {
    this.rootView = rootView;
    this.weekendRowDescriptionTv = weekendRowDescriptionTv;
    this.weekendRowImg = weekendRowImg;
    this.weekendRowTitleTv = weekendRowTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWeatherWeekendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWeatherWeekendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only supplies layout params; a null parent works only while
    // attachToParent is false.
    View root = inflater.inflate(R.layout.row_weather_weekend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWeatherWeekendBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Description is checked before image and title; if only the title is missing, id ends as
      // R.id.weekendRowTitleTv and that name appears in the message.
      id = R.id.weekendRowDescriptionTv;
      TextView weekendRowDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (weekendRowDescriptionTv == null) {
        break missingId;
      }

      id = R.id.weekendRowImg;
      ImageView weekendRowImg = ViewBindings.findChildViewById(rootView, id);
      if (weekendRowImg == null) {
        break missingId;
      }

      id = R.id.weekendRowTitleTv;
      TextView weekendRowTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (weekendRowTitleTv == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last; a root of another type throws ClassCastException
      // after every child check has passed.
      return new RowWeatherWeekendBinding((ConstraintLayout) rootView, weekendRowDescriptionTv,
          weekendRowImg, weekendRowTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
