/*
 * Gives typed access to the views of the activity_custom_feed layout, so callers use fields
 * instead of looking views up by id. Either inflate overload builds the view tree and hands its
 * root to bind, which looks up each required child in a fixed order and throws, naming the first
 * id it cannot find. A binding therefore either holds every view or is never created. The appbar
 * and loadingContainer children are exposed through their own binding objects rather than as raw
 * views.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torneren.android.app.R;

import torneren.android.feature_common.databinding.AppbarMainBinding;
import torneren.android.feature_common.databinding.LoadingContainerTopMarginBinding;

public final class ActivityCustomFeedBinding implements ViewBinding {
  /**
   * The layout's top view, exposed only through getRoot; bind casts it to FrameLayout, so a root
   * of another type fails at that cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout adFragContainer;

  /**
   * Wraps the view found under R.id.appbar rather than holding that view directly, so callers
   * reach the app bar's children through this object's fields.
   */
  @NonNull
  public final AppbarMainBinding appbar;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final RecyclerView customFeedRecycler;

  @NonNull
  public final LoadingContainerTopMarginBinding loadingContainer;

  @NonNull
  public final CoordinatorLayout mainContentContainer;

  /**
   * Private, so an instance is only made by bind, and only after every required view has been
   * found.
   */
  private ActivityCustomFeedBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout adFragContainer, @NonNull AppbarMainBinding appbar,
      @NonNull AppBarLayout appbarLayout, @NonNull RecyclerView customFeedRecycler,
      @NonNull LoadingContainerTopMarginBinding loadingContainer,
      @NonNull CoordinatorLayout mainContentContainer) {
    this.rootView = rootView;
    this.adFragContainer = adFragContainer;
    this.appbar = appbar;
    this.appbarLayout = appbarLayout;
    this.customFeedRecycler = customFeedRecycler;
    this.loadingContainer = loadingContainer;
    this.mainContentContainer = mainContentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityCustomFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and attaches by hand afterwards, so parent only supplies layout
   * params during inflation; if attachToParent is true and parent is null, addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityCustomFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomFeedBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the lookup that failed.
    int id;
    // Any lookup that finds nothing breaks out of this block and lands on the error path below;
    // only the path where all six lookups succeed reaches the return.
    missingId: {
      // id is set before each lookup so that, if this lookup fails, the message names this id
      // rather than an earlier one.
      id = R.id.ad_frag_container;
      LinearLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (adFragContainer == null) {
        break missingId;
      }

      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind never receives a missing view.
      AppbarMainBinding binding_appbar = AppbarMainBinding.bind(appbar);

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.customFeedRecycler;
      RecyclerView customFeedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (customFeedRecycler == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      View loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }
      LoadingContainerTopMarginBinding binding_loadingContainer = LoadingContainerTopMarginBinding.bind(loadingContainer);

      id = R.id.mainContentContainer;
      CoordinatorLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      return new ActivityCustomFeedBinding((FrameLayout) rootView, adFragContainer,
          binding_appbar, appbarLayout, customFeedRecycler, binding_loadingContainer,
          mainContentContainer);
    }
    // Turns the numeric id of the failed lookup into its resource name; if only customFeedRecycler
    // is absent, id was last set to R.id.customFeedRecycler and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
