/*
 * Gives typed access to the views of the search-location screen, so callers use fields instead of
 * repeated ID lookups. A caller either inflates the layout through one of the two inflate methods
 * or passes an already inflated tree to bind; both paths end in bind, which resolves each child
 * view by ID and builds one instance. All fields are final and set only in the private
 * constructor, so an instance exists only when all seventeen child views were found and the root
 * is a ConstraintLayout.
 */
package com.torneren.android.feature_search_location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torneren.android.app.customview.HTVErrorTimeoutView;
import com.torneren.android.app.customview.HTVErrorView;
import com.torneren.android.feature_search_location.R;

public final class ActivitySearchLocationBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed only through getRoot so generic
   * ViewBinding code can obtain the view to display or attach.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView currentLocationIcon;

  @NonNull
  public final ConstraintLayout currentLocationLayout;

  @NonNull
  public final TextView currentLocationTextView;

  /**
   * Typed as plain View, so bind accepts any view class under this ID and callers get only View
   * methods.
   */
  @NonNull
  public final View loadingFadeBackground;

  @NonNull
  public final RecyclerView locationsRecyclerView;

  @NonNull
  public final TextView locationsTextView;

  @NonNull
  public final TextView noLocationFoundMessageTV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView recentLocationTextView;

  @NonNull
  public final LinearLayout recentsLocationLayout;

  @NonNull
  public final RecyclerView recentsLocationRecyclerView;

  @NonNull
  public final TextView recentsTextView;

  /**
   * The two error views are app-specific custom classes; a view of another class under these IDs
   * fails in bind with a ClassCastException.
   */
  @NonNull
  public final HTVErrorTimeoutView searchLocationErrorTimeoutView;

  @NonNull
  public final HTVErrorView searchLocationErrorView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButton useMyLocationMessageButton;

  /**
   * Private so that only bind can build an instance, after every lookup has succeeded.
   */
  private ActivitySearchLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView currentLocationIcon, @NonNull ConstraintLayout currentLocationLayout,
      @NonNull TextView currentLocationTextView, @NonNull View loadingFadeBackground,
      @NonNull RecyclerView locationsRecyclerView, @NonNull TextView locationsTextView,
      @NonNull TextView noLocationFoundMessageTV, @NonNull ProgressBar progressBar,
      @NonNull TextView recentLocationTextView, @NonNull LinearLayout recentsLocationLayout,
      @NonNull RecyclerView recentsLocationRecyclerView, @NonNull TextView recentsTextView,
      @NonNull HTVErrorTimeoutView searchLocationErrorTimeoutView,
      @NonNull HTVErrorView searchLocationErrorView, @NonNull SearchView searchView,
      @NonNull Toolbar toolbar, @NonNull MaterialButton useMyLocationMessageButton) {
    this.rootView = rootView;
    this.currentLocationIcon = currentLocationIcon;
    this.currentLocationLayout = currentLocationLayout;
    this.currentLocationTextView = currentLocationTextView;
    this.loadingFadeBackground = loadingFadeBackground;
    this.locationsRecyclerView = locationsRecyclerView;
    this.locationsTextView = locationsTextView;
    this.noLocationFoundMessageTV = noLocationFoundMessageTV;
    this.progressBar = progressBar;
    this.recentLocationTextView = recentLocationTextView;
    this.recentsLocationLayout = recentsLocationLayout;
    this.recentsLocationRecyclerView = recentsLocationRecyclerView;
    this.recentsTextView = recentsTextView;
    this.searchLocationErrorTimeoutView = searchLocationErrorTimeoutView;
    this.searchLocationErrorView = searchLocationErrorView;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.useMyLocationMessageButton = useMyLocationMessageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_* attributes get no
    // LayoutParams until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent,
    // while a non-null parent still supplies LayoutParams for that root. Attaching is done by hand
    // next, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchLocationBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each step sets id before searching and breaks out on the first null; reaching the return
    // means all seventeen views were found among rootView's children.
    missingId: {
      id = R.id.currentLocationIcon;
      ImageView currentLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationIcon == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first absent view: with currentLocationIcon
      // present but currentLocationLayout absent, id is left at R.id.currentLocationLayout and
      // only that view is reported.
      id = R.id.currentLocationLayout;
      ConstraintLayout currentLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationLayout == null) {
        break missingId;
      }

      id = R.id.currentLocationTextView;
      TextView currentLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationTextView == null) {
        break missingId;
      }

      id = R.id.loadingFadeBackground;
      View loadingFadeBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingFadeBackground == null) {
        break missingId;
      }

      id = R.id.locationsRecyclerView;
      RecyclerView locationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (locationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.locationsTextView;
      TextView locationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationsTextView == null) {
        break missingId;
      }

      id = R.id.noLocationFoundMessageTV;
      TextView noLocationFoundMessageTV = ViewBindings.findChildViewById(rootView, id);
      if (noLocationFoundMessageTV == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recentLocationTextView;
      TextView recentLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (recentLocationTextView == null) {
        break missingId;
      }

      id = R.id.recentsLocationLayout;
      LinearLayout recentsLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentsLocationLayout == null) {
        break missingId;
      }

      id = R.id.recentsLocationRecyclerView;
      RecyclerView recentsLocationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentsLocationRecyclerView == null) {
        break missingId;
      }

      id = R.id.recentsTextView;
      TextView recentsTextView = ViewBindings.findChildViewById(rootView, id);
      if (recentsTextView == null) {
        break missingId;
      }

      id = R.id.searchLocationErrorTimeoutView;
      // findChildViewById is generic, so the declared type of the variable decides the cast; a
      // view of another class under this ID throws ClassCastException here rather than breaking
      // out.
      HTVErrorTimeoutView searchLocationErrorTimeoutView = ViewBindings.findChildViewById(rootView, id);
      if (searchLocationErrorTimeoutView == null) {
        break missingId;
      }

      id = R.id.searchLocationErrorView;
      HTVErrorView searchLocationErrorView = ViewBindings.findChildViewById(rootView, id);
      if (searchLocationErrorView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.useMyLocationMessageButton;
      MaterialButton useMyLocationMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (useMyLocationMessageButton == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ConstraintLayout; any other root type
      // throws ClassCastException instead of the missing-view error.
      return new ActivitySearchLocationBinding((ConstraintLayout) rootView, currentLocationIcon,
          currentLocationLayout, currentLocationTextView, loadingFadeBackground,
          locationsRecyclerView, locationsTextView, noLocationFoundMessageTV, progressBar,
          recentLocationTextView, recentsLocationLayout, recentsLocationRecyclerView,
          recentsTextView, searchLocationErrorTimeoutView, searchLocationErrorView, searchView,
          toolbar, useMyLocationMessageButton);
    }
    // Reached only through a break; getResourceName turns the failing ID into its full resource
    // name, such as package:id/searchView, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
