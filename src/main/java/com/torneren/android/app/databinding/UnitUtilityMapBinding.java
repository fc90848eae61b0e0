/*
 * Holds typed references to the views of the unit_utility_map layout, whose root is a
 * CustomFrameLayout. inflate creates the layout and passes its root to bind, which finds each
 * required child by ID in a fixed order and builds the binding through the private constructor.
 * Two of those children are not exposed directly: bind wraps each one in its own
 * StationTooFarLayoutBinding, and callers reach their inner views through those nested bindings. A
 * missing child stops binding with a NullPointerException that names the ID that failed.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.CustomFrameLayout;
import com.torneren.android.app.feed.views.utilitymap.filter.UtilityMapFiltersView;

public final class UnitUtilityMapBinding implements ViewBinding {
  @NonNull
  private final CustomFrameLayout rootView;

  @NonNull
  public final ImageView mapShadowAbove;

  @NonNull
  public final ImageView mapShadowBelow;

  @NonNull
  public final Button searchButton;

  /**
   * Nested binding over the view found under the ID stationTooFarLayout.
   */
  @NonNull
  public final StationTooFarLayoutBinding stationTooFarLayout;

  /**
   * A second, separate binding of the same type, over the view found under the ID
   * stationTooFarLayoutTimer.
   */
  @NonNull
  public final StationTooFarLayoutBinding stationTooFarLayoutTimer;

  @NonNull
  public final ViewPager2 utilityMapCarousel;

  @NonNull
  public final MaterialButton utilityMapCollapseButton;

  @NonNull
  public final ConstraintLayout utilityMapContentLayout;

  @NonNull
  public final MaterialButton utilityMapExpandButton;

  @NonNull
  public final MaterialButton utilityMapFilterButton;

  @NonNull
  public final UtilityMapFiltersView utilityMapFilterLayout;

  @NonNull
  public final ConstraintLayout utilityMapHolder;

  @NonNull
  public final MaterialButton utilityMapLocationButton;

  /**
   * Takes the nested bindings rather than their root views, so both are already fully bound when
   * this constructor runs.
   */
  private UnitUtilityMapBinding(@NonNull CustomFrameLayout rootView,
      @NonNull ImageView mapShadowAbove, @NonNull ImageView mapShadowBelow,
      @NonNull Button searchButton, @NonNull StationTooFarLayoutBinding stationTooFarLayout,
      @NonNull StationTooFarLayoutBinding stationTooFarLayoutTimer,
      @NonNull ViewPager2 utilityMapCarousel, @NonNull MaterialButton utilityMapCollapseButton,
      @NonNull ConstraintLayout utilityMapContentLayout,
      @NonNull MaterialButton utilityMapExpandButton,
      @NonNull MaterialButton utilityMapFilterButton,
      @NonNull UtilityMapFiltersView utilityMapFilterLayout,
      @NonNull ConstraintLayout utilityMapHolder,
      @NonNull MaterialButton utilityMapLocationButton) {
    this.rootView = rootView;
    this.mapShadowAbove = mapShadowAbove;
    this.mapShadowBelow = mapShadowBelow;
    this.searchButton = searchButton;
    this.stationTooFarLayout = stationTooFarLayout;
    this.stationTooFarLayoutTimer = stationTooFarLayoutTimer;
    this.utilityMapCarousel = utilityMapCarousel;
    this.utilityMapCollapseButton = utilityMapCollapseButton;
    this.utilityMapContentLayout = utilityMapContentLayout;
    this.utilityMapExpandButton = utilityMapExpandButton;
    this.utilityMapFilterButton = utilityMapFilterButton;
    this.utilityMapFilterLayout = utilityMapFilterLayout;
    this.utilityMapHolder = utilityMapHolder;
    this.utilityMapLocationButton = utilityMapLocationButton;
  }

  @Override
  @NonNull
  public CustomFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitUtilityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout params nor attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitUtilityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here; attaching happens below, so
    // bind sees this layout's own root.
    View root = inflater.inflate(R.layout.unit_utility_map, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitUtilityMapBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so after a break it names the view that was not found. For example,
    // if searchButton is absent, id stays R.id.searchButton and the carousel and every later view
    // are never looked up.
    int id;
    missingId: {
      id = R.id.mapShadowAbove;
      ImageView mapShadowAbove = ViewBindings.findChildViewById(rootView, id);
      if (mapShadowAbove == null) {
        break missingId;
      }

      id = R.id.mapShadowBelow;
      ImageView mapShadowBelow = ViewBindings.findChildViewById(rootView, id);
      if (mapShadowBelow == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.stationTooFarLayout;
      // Looked up as a plain View because only the nested binding built from it is kept.
      View stationTooFarLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationTooFarLayout == null) {
        break missingId;
      }
      // The nested bind runs immediately and can throw on its own if a view inside this included
      // layout is missing, before the remaining outer lookups take place.
      StationTooFarLayoutBinding binding_stationTooFarLayout = StationTooFarLayoutBinding.bind(stationTooFarLayout);

      id = R.id.stationTooFarLayoutTimer;
      View stationTooFarLayoutTimer = ViewBindings.findChildViewById(rootView, id);
      if (stationTooFarLayoutTimer == null) {
        break missingId;
      }
      // Same nested step for the second included layout; it runs only if the first one bound
      // successfully.
      StationTooFarLayoutBinding binding_stationTooFarLayoutTimer = StationTooFarLayoutBinding.bind(stationTooFarLayoutTimer);

      id = R.id.utilityMapCarousel;
      ViewPager2 utilityMapCarousel = ViewBindings.findChildViewById(rootView, id);
      if (utilityMapCarousel == null) {
        break missingId;
      }

      id = R.id.utilityMapCollapseButton;
      MaterialButton utilityMapCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (utilityMapCollapseButton == null) {
        break missingId;
      }

      id = R.id.utilityMapContentLayout;
      ConstraintLayout utilityMapContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (utilityMapContentLayout == null) {
        break missingId;
      }

      id = R.id.utilityMapExpandButton;
      MaterialButton utilityMapExpandButton = ViewBindings.findChildViewById(rootView, id);
      if (utilityMapExpandButton == null) {
        break missingId;
      }

      id = R.id.utilityMapFilterButton;
      MaterialButton utilityMapFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (utilityMapFilterButton == null) {
        break missingId;
      }

      id = R.id.utilityMapFilterLayout;
      UtilityMapFiltersView utilityMapFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (utilityMapFilterLayout == null) {
        break missingId;
      }

      id = R.id.utilityMapHolder;
      ConstraintLayout utilityMapHolder = ViewBindings.findChildViewById(rootView, id);
      if (utilityMapHolder == null) {
        break missingId;
      }

      id = R.id.utilityMapLocationButton;
      MaterialButton utilityMapLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (utilityMapLocationButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a CustomFrameLayout, even
      // though every child was found.
      return new UnitUtilityMapBinding((CustomFrameLayout) rootView, mapShadowAbove, mapShadowBelow,
          searchButton, binding_stationTooFarLayout, binding_stationTooFarLayoutTimer,
          utilityMapCarousel, utilityMapCollapseButton, utilityMapContentLayout,
          utilityMapExpandButton, utilityMapFilterButton, utilityMapFilterLayout,
          utilityMapHolder, utilityMapLocationButton);
    }
    // The failed ID is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
