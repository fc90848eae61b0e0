/*
 * Binds the activity_search layout to typed fields for a search screen. inflate builds the tree
 * and passes its root to bind, which resolves twenty-one required children in a fixed order and
 * builds one instance holding them. Two of them, appbar and searchBarContainer, are wrapped in
 * nested bindings, so callers reach their inner views through those objects rather than through
 * raw Views. The first missing view stops the walk and is reported by resource name in a
 * NullPointerException; nothing is cached or shared between instances.
 */
package com.torneren.android.feature_search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torneren.android.feature_search.R;

import torneren.android.feature_common.databinding.AppbarMainBinding;

public final class ActivitySearchBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final LinearLayout adFragContainer;

  /**
   * Wraps the view found under R.id.appbar in an AppbarMainBinding; the raw view is not kept as a
   * field.
   */
  public final AppbarMainBinding appbar;

  public final AppBarLayout appbarLayout;

  public final FrameLayout contentContainer;

  public final RelativeLayout errorContainer;

  public final ImageView errorImage;

  public final TextView errorMessage;

  public final TextView errorMessageHeader;

  public final TextView errorRefreshMessage;

  public final RelativeLayout errorTimeoutContainer;

  public final RelativeLayout loadingSpinner;

  public final RelativeLayout noResults;

  public final ImageView noResultsGraphic;

  public final TextView noResultsText;

  public final RecyclerView recyclerView;

  /**
   * IncludeSearchbarBinding wrapping the view found under R.id.searchBarContainer, so the search
   * field and buttons are reached as searchBarContainer.searchEdit and so on.
   */
  public final IncludeSearchbarBinding searchBarContainer;

  /**
   * Declared as a plain View, so bind accepts any view type under R.id.sep with no cast.
   */
  public final View sep;

  public final ImageView timeoutImage;

  public final TextView timeoutMessage;

  public final TextView timeoutRefreshMessage;

  public final TextView timeoutTextHeader;

  /**
   * Parameters are positional and many share a type (seven TextViews, four RelativeLayouts, three
   * ImageViews), so swapping two arguments still compiles. Their order must match the call at the
   * end of bind.
   */
  private ActivitySearchBinding(CoordinatorLayout rootView, LinearLayout adFragContainer,
      AppbarMainBinding appbar, AppBarLayout appbarLayout, FrameLayout contentContainer,
      RelativeLayout errorContainer, ImageView errorImage, TextView errorMessage,
      TextView errorMessageHeader, TextView errorRefreshMessage, RelativeLayout errorTimeoutContainer,
      RelativeLayout loadingSpinner, RelativeLayout noResults, ImageView noResultsGraphic,
      TextView noResultsText, RecyclerView recyclerView, IncludeSearchbarBinding searchBarContainer,
      View sep, ImageView timeoutImage, TextView timeoutMessage, TextView timeoutRefreshMessage,
      TextView timeoutTextHeader) {
    this.rootView = rootView;
    this.adFragContainer = adFragContainer;
    this.appbar = appbar;
    this.appbarLayout = appbarLayout;
    this.contentContainer = contentContainer;
    this.errorContainer = errorContainer;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorMessageHeader = errorMessageHeader;
    this.errorRefreshMessage = errorRefreshMessage;
    this.errorTimeoutContainer = errorTimeoutContainer;
    this.loadingSpinner = loadingSpinner;
    this.noResults = noResults;
    this.noResultsGraphic = noResultsGraphic;
    this.noResultsText = noResultsText;
    this.recyclerView = recyclerView;
    this.searchBarContainer = searchBarContainer;
    this.sep = sep;
    this.timeoutImage = timeoutImage;
    this.timeoutMessage = timeoutMessage;
    this.timeoutRefreshMessage = timeoutRefreshMessage;
    this.timeoutTextHeader = timeoutTextHeader;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivitySearchBinding inflate(LayoutInflater inflater) {
    return ActivitySearchBinding.inflate(inflater, null, false);
  }

  public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params; it is attached below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivitySearchBinding.bind(root);
  }

  public static ActivitySearchBinding bind(View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup leaves this block at the first null, so later views are never searched. Falling
    // out of the block is the only path to the throw.
    missingId: {
      id = R.id.ad_frag_container;
      LinearLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (adFragContainer == null) {
        break missingId;
      }

      id = R.id.appbar;
      // Fetched as a plain View because it is only handed to AppbarMainBinding.bind. The null
      // check comes first so that a missing appbar is reported under its own id.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Runs before appbarLayout is looked up, so any exception it raises surfaces before the
      // remaining lookups are tried.
      AppbarMainBinding binding_appbar = AppbarMainBinding.bind(appbar);

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      RelativeLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_message_header;
      TextView errorMessageHeader = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageHeader == null) {
        break missingId;
      }

      id = R.id.error_refresh_message;
      TextView errorRefreshMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorRefreshMessage == null) {
        break missingId;
      }

      id = R.id.errorTimeoutContainer;
      RelativeLayout errorTimeoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorTimeoutContainer == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      RelativeLayout loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.noResults;
      RelativeLayout noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.no_results_graphic;
      ImageView noResultsGraphic = ViewBindings.findChildViewById(rootView, id);
      if (noResultsGraphic == null) {
        break missingId;
      }

      id = R.id.no_results_text;
      TextView noResultsText = ViewBindings.findChildViewById(rootView, id);
      if (noResultsText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBarContainer;
      View searchBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBarContainer == null) {
        break missingId;
      }
      // IncludeSearchbarBinding.bind casts this view to LinearLayout and resolves five children of
      // its own. If one is missing it throws with that inner id, so the message may name a search
      // bar view rather than searchBarContainer.
      IncludeSearchbarBinding binding_searchBarContainer = IncludeSearchbarBinding.bind(searchBarContainer);

      id = R.id.sep;
      View sep = ViewBindings.findChildViewById(rootView, id);
      if (sep == null) {
        break missingId;
      }

      id = R.id.timeout_image;
      ImageView timeoutImage = ViewBindings.findChildViewById(rootView, id);
      if (timeoutImage == null) {
        break missingId;
      }

      id = R.id.timeout_message;
      TextView timeoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (timeoutMessage == null) {
        break missingId;
      }

      id = R.id.timeout_refresh_message;
      TextView timeoutRefreshMessage = ViewBindings.findChildViewById(rootView, id);
      if (timeoutRefreshMessage == null) {
        break missingId;
      }

      id = R.id.timeout_text_header;
      TextView timeoutTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (timeoutTextHeader == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups and both nested binds succeed; the cast needs a
      // CoordinatorLayout root.
      return new ActivitySearchBinding((CoordinatorLayout) rootView, adFragContainer,
          binding_appbar, appbarLayout, contentContainer, errorContainer, errorImage, errorMessage,
          errorMessageHeader, errorRefreshMessage, errorTimeoutContainer, loadingSpinner, noResults,
          noResultsGraphic, noResultsText, recyclerView, binding_searchBarContainer, sep,
          timeoutImage, timeoutMessage, timeoutRefreshMessage, timeoutTextHeader);
    }
    // Example: with errorTimeoutContainer absent, the first nine lookups succeed and id is left at
    // R.id.errorTimeoutContainer. The message names that id, and the views after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
