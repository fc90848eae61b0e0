/*
 * Holds typed references to the views of the unit_utility_map_filters layout, whose binding root
 * is the parent container rather than a view created by the layout. inflate adds the layout's
 * views into the given parent and then binds that parent, so getRoot returns the parent. bind
 * finds the six required children by ID in a fixed order and fails on the first one that is
 * absent.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torneren.android.app.R;

public final class UnitUtilityMapFiltersBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind; after inflate, this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton mapFilterApplyBtn;

  @NonNull
  public final RecyclerView mapFilterRecycler;

  @NonNull
  public final MaterialButton mapFilterResetBtn;

  @NonNull
  public final Button utilityMapFilterCloseBtn;

  @NonNull
  public final View utilityMapFilterDivider;

  @NonNull
  public final TextView utilityMapFilterTitle;

  private UnitUtilityMapFiltersBinding(@NonNull View rootView,
      @NonNull MaterialButton mapFilterApplyBtn, @NonNull RecyclerView mapFilterRecycler,
      @NonNull MaterialButton mapFilterResetBtn, @NonNull Button utilityMapFilterCloseBtn,
      @NonNull View utilityMapFilterDivider, @NonNull TextView utilityMapFilterTitle) {
    this.rootView = rootView;
    this.mapFilterApplyBtn = mapFilterApplyBtn;
    this.mapFilterRecycler = mapFilterRecycler;
    this.mapFilterResetBtn = mapFilterResetBtn;
    this.utilityMapFilterCloseBtn = utilityMapFilterCloseBtn;
    this.utilityMapFilterDivider = utilityMapFilterDivider;
    this.utilityMapFilterTitle = utilityMapFilterTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent and no attach flag, because the layout is always added
   * straight into the parent.
   */
  @NonNull
  public static UnitUtilityMapFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked despite @NonNull because the annotation is not enforced at run time; failing here
    // means nothing gets inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the result, so the layout's views
    // become part of the parent's tree.
    inflater.inflate(R.layout.unit_utility_map_filters, parent);
    // bind receives the parent, so the lookups below search the parent's whole subtree, including
    // any views the parent held before.
    return bind(parent);
  }

  @NonNull
  public static UnitUtilityMapFiltersBinding bind(@NonNull View rootView) {
    // Keeps the ID whose lookup failed. For example, a missing mapFilterResetBtn leaves id at
    // R.id.mapFilterResetBtn, and the close button, divider and title are never looked up.
    int id;
    missingId: {
      id = R.id.mapFilterApplyBtn;
      MaterialButton mapFilterApplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterApplyBtn == null) {
        break missingId;
      }

      id = R.id.mapFilterRecycler;
      RecyclerView mapFilterRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterRecycler == null) {
        break missingId;
      }

      id = R.id.mapFilterResetBtn;
      MaterialButton mapFilterResetBtn = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterResetBtn == null) {
        break missingId;
      }

      id = R.id.utilityMapFilterCloseBtn;
      Button utilityMapFilterCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (utilityMapFilterCloseBtn == null) {
        break missingId;
      }

      id = R.id.utilityMapFilterDivider;
      View utilityMapFilterDivider = ViewBindings.findChildViewById(rootView, id);
      if (utilityMapFilterDivider == null) {
        break missingId;
      }

      id = R.id.utilityMapFilterTitle;
      TextView utilityMapFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (utilityMapFilterTitle == null) {
        break missingId;
      }

      // rootView is stored without a cast, since any View may serve as this binding's root.
      return new UnitUtilityMapFiltersBinding(rootView, mapFilterApplyBtn, mapFilterRecycler,
          mapFilterResetBtn, utilityMapFilterCloseBtn, utilityMapFilterDivider, utilityMapFilterTitle);
    }
    // Converts the failed ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
