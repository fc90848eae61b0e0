/*
 * Binds the unit_newsteam_weather layout: the same two children as the plain news-team unit, an
 * ExpandableHeightListView and a headline TextView, but under a CustomFrameLayout root. bind looks
 * them up in that order, stops at the first absent one, and throws naming it. The inflate
 * overloads create the view detached and end in bind.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;
import com.torneren.android.app.customview.ExpandableHeightListView;
import com.torneren.android.app.customview.sizechangedlistener.CustomFrameLayout;

public final class UnitNewsteamWeatherBinding implements ViewBinding {
  @NonNull
  private final CustomFrameLayout rootView;

  @NonNull
  public final ExpandableHeightListView authorsLV;

  @NonNull
  public final TextView teamHeadlineTV;

  private UnitNewsteamWeatherBinding(@NonNull CustomFrameLayout rootView,
      @NonNull ExpandableHeightListView authorsLV, @NonNull TextView teamHeadlineTV) {
    this.rootView = rootView;
    this.authorsLV = authorsLV;
    this.teamHeadlineTV = teamHeadlineTV;
  }

  @Override
  @NonNull
  public CustomFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitNewsteamWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitNewsteamWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it after
    // inflating.
    View root = inflater.inflate(R.layout.unit_newsteam_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitNewsteamWeatherBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.authorsLV;
      ExpandableHeightListView authorsLV = ViewBindings.findChildViewById(rootView, id);
      if (authorsLV == null) {
        break missingId;
      }

      id = R.id.teamHeadlineTV;
      TextView teamHeadlineTV = ViewBindings.findChildViewById(rootView, id);
      if (teamHeadlineTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CustomFrameLayout, for example if
      // bind is handed the CustomLinearLayout root that the plain news-team binding casts to.
      return new UnitNewsteamWeatherBinding((CustomFrameLayout) rootView, authorsLV, teamHeadlineTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
