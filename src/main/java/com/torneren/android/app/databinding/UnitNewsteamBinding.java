/*
 * Binds the unit_newsteam layout, a CustomLinearLayout root holding an ExpandableHeightListView
 * and a headline TextView. bind checks the list first and the headline second, so when both are
 * missing only authorsLV is named in the thrown message. Both inflate overloads create the view
 * detached and pass it to bind.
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
import com.torneren.android.app.customview.sizechangedlistener.CustomLinearLayout;

public final class UnitNewsteamBinding implements ViewBinding {
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final ExpandableHeightListView authorsLV;

  @NonNull
  public final TextView teamHeadlineTV;

  private UnitNewsteamBinding(@NonNull CustomLinearLayout rootView,
      @NonNull ExpandableHeightListView authorsLV, @NonNull TextView teamHeadlineTV) {
    this.rootView = rootView;
    this.authorsLV = authorsLV;
    this.teamHeadlineTV = teamHeadlineTV;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitNewsteamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitNewsteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false plus the explicit addView below means the parent only sets layout params unless
    // attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.unit_newsteam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitNewsteamBinding bind(@NonNull View rootView) {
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

      // The root is cast only once both children are found, so a root that is not a
      // CustomLinearLayout throws ClassCastException here.
      return new UnitNewsteamBinding((CustomLinearLayout) rootView, authorsLV, teamHeadlineTV);
    }
    // getResourceName turns the stored id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
