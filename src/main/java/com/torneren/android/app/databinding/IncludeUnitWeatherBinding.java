/*
 * Wraps the include_unit_weather layout, holding typed references to its ConstraintLayout root,
 * two text views and an icon image. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or pass an already inflated view straight to bind.
 * bind looks each child up by ID in a fixed order and builds the holder only when all three are
 * found. Otherwise it throws, naming the first ID it could not find.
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

public final class IncludeUnitWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forecastConditions;

  @NonNull
  public final TextView forecastTemperature;

  @NonNull
  public final ImageView weatherConditionsIcon;

  private IncludeUnitWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView forecastConditions, @NonNull TextView forecastTemperature,
      @NonNull ImageView weatherConditionsIcon) {
    this.rootView = rootView;
    this.forecastConditions = forecastConditions;
    this.forecastTemperature = forecastTemperature;
    this.weatherConditionsIcon = weatherConditionsIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUnitWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUnitWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, with parent used only to resolve layout params;
    // attaching happens separately below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.include_unit_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUnitWeatherBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the single error path after it, with id
    // still holding the ID that was last tried, so the message names that view.
    missingId: {
      id = R.id.forecastConditions;
      TextView forecastConditions = ViewBindings.findChildViewById(rootView, id);
      if (forecastConditions == null) {
        break missingId;
      }

      id = R.id.forecastTemperature;
      TextView forecastTemperature = ViewBindings.findChildViewById(rootView, id);
      if (forecastTemperature == null) {
        break missingId;
      }

      id = R.id.weatherConditionsIcon;
      ImageView weatherConditionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherConditionsIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than the missing-view error.
      return new IncludeUnitWeatherBinding((ConstraintLayout) rootView, forecastConditions,
          forecastTemperature, weatherConditionsIcon);
    }
    // Turns the numeric ID into its readable resource name for the message; reached only through a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
