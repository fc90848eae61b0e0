/*
 * Wraps the views of the activity_weather layout in typed fields so callers can reach them without
 * repeated lookups. An inflate overload inflates the layout and passes the root to bind, or a
 * caller can run bind on a root it already inflated. bind checks each required child id in a fixed
 * order and wraps the appbar and loading container in their own binding classes. It throws if any
 * listed child is absent, so every returned instance has found each of those views.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.torneren.android.app.R;

import torneren.android.feature_common.databinding.AppbarMainBinding;
import torneren.android.feature_common.databinding.LoadingContainerTopMarginBinding;

public final class ActivityWeatherBinding implements ViewBinding {
  /**
   * The inflated root. It is the same object as weatherScreenRoot, because bind passes the one
   * cast root to both constructor parameters.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout adFragContainer;

  /**
   * Holds a binding built from the appbar child view, not the view itself, so that layout's
   * children are reached through this object.
   */
  @NonNull
  public final AppbarMainBinding appbar;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final LoadingContainerTopMarginBinding loadingContainer;

  @NonNull
  public final CoordinatorLayout mainContentContainer;

  @NonNull
  public final SimpleDraweeView weatherDetailBg;

  @NonNull
  public final RecyclerView weatherFeedRecycler;

  @NonNull
  public final FrameLayout weatherScreenRoot;

  private ActivityWeatherBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout adFragContainer, @NonNull AppbarMainBinding appbar,
      @NonNull AppBarLayout appbarLayout, @NonNull LoadingContainerTopMarginBinding loadingContainer,
      @NonNull CoordinatorLayout mainContentContainer, @NonNull SimpleDraweeView weatherDetailBg,
      @NonNull RecyclerView weatherFeedRecycler, @NonNull FrameLayout weatherScreenRoot) {
    this.rootView = rootView;
    this.adFragContainer = adFragContainer;
    this.appbar = appbar;
    this.appbarLayout = appbarLayout;
    this.loadingContainer = loadingContainer;
    this.mainContentContainer = mainContentContainer;
    this.weatherDetailBg = weatherDetailBg;
    this.weatherFeedRecycler = weatherFeedRecycler;
    this.weatherScreenRoot = weatherScreenRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater gives the root no parent layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done in the next step. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being checked, so a null lookup can break out of this block and the
    // code after it can still name that id. Lookups run in the order below, so only the first
    // missing view is reported: if both appbar and weatherFeedRecycler are absent, the message
    // names appbar.
    missingId: {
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
      // The nested bind runs only after the null check, so it never receives a missing view.
      AppbarMainBinding binding_appbar = AppbarMainBinding.bind(appbar);

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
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

      id = R.id.weatherDetailBg;
      SimpleDraweeView weatherDetailBg = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailBg == null) {
        break missingId;
      }

      id = R.id.weatherFeedRecycler;
      RecyclerView weatherFeedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (weatherFeedRecycler == null) {
        break missingId;
      }

      // The root is not looked up by id; the screen-root field is the root itself cast to
      // FrameLayout. A root of any other type throws ClassCastException here.
      FrameLayout weatherScreenRoot = (FrameLayout) rootView;

      return new ActivityWeatherBinding((FrameLayout) rootView, adFragContainer, binding_appbar,
          appbarLayout, binding_loadingContainer, mainContentContainer, weatherDetailBg,
          weatherFeedRecycler, weatherScreenRoot);
    }
    // Reached only through a break. getResourceName turns the failing numeric id into its resource
    // name, so the message names the view instead of showing the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
