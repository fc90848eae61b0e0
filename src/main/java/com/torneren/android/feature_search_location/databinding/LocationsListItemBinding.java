/*
 * Gives typed access to the two child views of one location list row. Inflating goes through
 * inflate, which always inflates without attaching, optionally adds the row to the parent, and
 * then calls bind. bind looks up the text view first and the pin image second, and builds an
 * instance only when both exist under a LinearLayout root.
 */
package com.torneren.android.feature_search_location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_search_location.R;

public final class LocationsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final ImageView pinIconImageView;

  private LocationsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView locationTextView, @NonNull ImageView pinIconImageView) {
    this.rootView = rootView;
    this.locationTextView = locationTextView;
    this.pinIconImageView = pinIconImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row's own root, which bind needs; the parent,
    // if given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.locations_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationsListItemBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID of whichever lookup broke out, so the error names the first absent view, the
    // text view before the image.
    missingId: {
      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.pinIconImageView;
      ImageView pinIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (pinIconImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a LinearLayout.
      return new LocationsListItemBinding((LinearLayout) rootView, locationTextView,
          pinIconImageView);
    }
    // Turns the failing ID into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
