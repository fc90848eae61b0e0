/*
 * Gives typed access to the weekend weather unit layout: its recycler, the line under the title
 * and the headline text. inflate builds the layout and passes the new root to bind, which finds
 * the three children by ID in field order and throws naming the first one absent.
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

public final class UnitWeatherWeekendBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same view bind receives, cast to
   * CustomLinearLayout.
   */
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final RecyclerView weekendRecycler;

  @NonNull
  public final View weekendTitleBottomLine;

  @NonNull
  public final TextView weekendUnitHeadlineTv;

  private UnitWeatherWeekendBinding(@NonNull CustomLinearLayout rootView,
      @NonNull RecyclerView weekendRecycler, @NonNull View weekendTitleBottomLine,
      @NonNull TextView weekendUnitHeadlineTv) {
    this.rootView = rootView;
    this.weekendRecycler = weekendRecycler;
    this.weekendTitleBottomLine = weekendTitleBottomLine;
    this.weekendUnitHeadlineTv = weekendUnitHeadlineTv;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitWeatherWeekendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitWeatherWeekendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent and
    // returns the root itself; addView then attaches it when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.unit_weather_weekend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitWeatherWeekendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is updated before each search, leaving the block by break means id names the view
    // that was not found, e.g. weekendTitleBottomLine if the recycler exists but that line does
    // not.
    missingId: {
      id = R.id.weekendRecycler;
      RecyclerView weekendRecycler = ViewBindings.findChildViewById(rootView, id);
      if (weekendRecycler == null) {
        break missingId;
      }

      id = R.id.weekendTitleBottomLine;
      View weekendTitleBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (weekendTitleBottomLine == null) {
        break missingId;
      }

      id = R.id.weekendUnitHeadlineTv;
      TextView weekendUnitHeadlineTv = ViewBindings.findChildViewById(rootView, id);
      if (weekendUnitHeadlineTv == null) {
        break missingId;
      }

      return new UnitWeatherWeekendBinding((CustomLinearLayout) rootView, weekendRecycler,
          weekendTitleBottomLine, weekendUnitHeadlineTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
