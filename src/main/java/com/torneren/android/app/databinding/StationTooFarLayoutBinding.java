/*
 * Inflates or wraps the station_too_far layout, whose root must be a LinearLayout, and holds a
 * reference to its single required text view. Both inflate overloads end in bind. bind looks up
 * the text view and, if it is absent, throws with the missing id's resource name.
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

public final class StationTooFarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stationTooFarTextView;

  private StationTooFarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stationTooFarTextView) {
    this.rootView = rootView;
    this.stationTooFarTextView = stationTooFarTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationTooFarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationTooFarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params while the
    // view stays detached. With attachToParent true the parent must be non-null, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.station_too_far_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationTooFarLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.stationTooFarTextView;
      TextView stationTooFarTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationTooFarTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new StationTooFarLayoutBinding((LinearLayout) rootView, stationTooFarTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
