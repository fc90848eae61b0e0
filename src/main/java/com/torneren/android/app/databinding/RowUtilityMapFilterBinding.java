/*
 * Binds a map filter row, rooted in a ConstraintLayout, to a checkbox, a display name text and an
 * icon image. inflate creates the row detached, attaches it to the parent when asked, then calls
 * bind. bind resolves the three children in a fixed order, stops at the first missing one and
 * throws naming it, and casts the root only when all three are present.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.torneren.android.app.R;

public final class RowUtilityMapFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Material checkbox, so callers get its checked-state API without casting.
   */
  @NonNull
  public final MaterialCheckBox utilityMapFilterCheckbox;

  @NonNull
  public final TextView utilityMapFilterDisplayName;

  @NonNull
  public final SimpleDraweeView utilityMapFilterIcon;

  private RowUtilityMapFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox utilityMapFilterCheckbox,
      @NonNull TextView utilityMapFilterDisplayName, @NonNull SimpleDraweeView utilityMapFilterIcon) {
    this.rootView = rootView;
    this.utilityMapFilterCheckbox = utilityMapFilterCheckbox;
    this.utilityMapFilterDisplayName = utilityMapFilterDisplayName;
    this.utilityMapFilterIcon = utilityMapFilterIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUtilityMapFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUtilityMapFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here separates inflating from attaching: parent supplies layout params, and attaching
    // happens below only if requested.
    View root = inflater.inflate(R.layout.row_utility_map_filter, parent, false);
    // Requires a non-null parent in this branch, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUtilityMapFilterBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Order matters for the error message: with both checkbox and icon missing, only
      // R.id.utilityMapFilterCheckbox is reported, because the first break ends the block.
      id = R.id.utilityMapFilterCheckbox;
      MaterialCheckBox utilityMapFilterCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (utilityMapFilterCheckbox == null) {
        break missingId;
      }

      id = R.id.utilityMapFilterDisplayName;
      TextView utilityMapFilterDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (utilityMapFilterDisplayName == null) {
        break missingId;
      }

      id = R.id.utilityMapFilterIcon;
      SimpleDraweeView utilityMapFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (utilityMapFilterIcon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new RowUtilityMapFilterBinding((ConstraintLayout) rootView, utilityMapFilterCheckbox,
          utilityMapFilterDisplayName, utilityMapFilterIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
