/*
 * Gives typed access to the hourly weather carousel layout: its headline text, its recycler and
 * the line under the title. Instances come either from inflate, which creates the layout and
 * passes the new root on to bind, or from bind called on a view inflated elsewhere. bind looks
 * each child up by resource ID and builds the object only when all three exist, and the fields
 * then stay fixed.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.CustomLinearLayout;

public final class UnitWeatherHourlyCarouselBinding implements ViewBinding {
  /**
   * The layout's root, reached only through getRoot; bind casts it to CustomLinearLayout.
   */
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final TextView weatherHourlyHeadlineTv;

  @NonNull
  public final RecyclerView weatherHourlyRecycler;

  @NonNull
  public final View weatherHourlyTitleBottomLine;

  private UnitWeatherHourlyCarouselBinding(@NonNull CustomLinearLayout rootView,
      @NonNull TextView weatherHourlyHeadlineTv, @NonNull RecyclerView weatherHourlyRecycler,
      @NonNull View weatherHourlyTitleBottomLine) {
    this.rootView = rootView;
    this.weatherHourlyHeadlineTv = weatherHourlyHeadlineTv;
    this.weatherHourlyRecycler = weatherHourlyRecycler;
    this.weatherHourlyTitleBottomLine = weatherHourlyTitleBottomLine;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitWeatherHourlyCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitWeatherHourlyCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent shape the root's layout params while
    // inflate still returns the layout's own root, which bind must receive; when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.unit_weather_hourly_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitWeatherHourlyCarouselBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves it at the first missing view's ID for the
    // message below.
    missingId: {
      id = R.id.weatherHourlyHeadlineTv;
      TextView weatherHourlyHeadlineTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherHourlyHeadlineTv == null) {
        break missingId;
      }

      id = R.id.weatherHourlyRecycler;
      RecyclerView weatherHourlyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (weatherHourlyRecycler == null) {
        break missingId;
      }

      id = R.id.weatherHourlyTitleBottomLine;
      View weatherHourlyTitleBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (weatherHourlyTitleBottomLine == null) {
        break missingId;
      }

      // A root that is not a CustomLinearLayout makes this cast throw ClassCastException.
      return new UnitWeatherHourlyCarouselBinding((CustomLinearLayout) rootView,
          weatherHourlyHeadlineTv, weatherHourlyRecycler, weatherHourlyTitleBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
