/*
 * Gives typed access to the activity_main layout, which holds a drawer with an expandable list, an
 * app bar, an ad container, a loading indicator and a swipe-to-refresh feed list. Inflating passes
 * the root to bind, which resolves ten children in a fixed order and throws, naming the first id
 * it cannot find, so a binding is either complete or never created. The appbar and
 * loadingContainer children are exposed through their own bindings. mainActivityRootLayout is not
 * looked up at all: it is the root view itself, so it and getRoot return the same object.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torneren.android.app.R;

import torneren.android.feature_common.databinding.AppbarMainBinding;
import torneren.android.feature_common.databinding.LoadingContainerTopMarginBinding;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored in mainActivityRootLayout; bind casts it to FrameLayout
   * partway through the lookups.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout adFragContainer;

  /**
   * Wraps the view found under R.id.appbar; callers reach the app bar's children through this
   * binding's fields.
   */
  @NonNull
  public final AppbarMainBinding appbar;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ExpandableListView drawerListview;

  /**
   * Binding over the view with R.id.loadingContainer, built only after that view is found.
   */
  @NonNull
  public final LoadingContainerTopMarginBinding loadingContainer;

  @NonNull
  public final RelativeLayout mainActivityContentRoot;

  /**
   * Holds the same reference as rootView; bind fills it from the root rather than a child lookup,
   * since the lookups search only beneath the root.
   */
  @NonNull
  public final FrameLayout mainActivityRootLayout;

  @NonNull
  public final CoordinatorLayout mainContentContainer;

  @NonNull
  public final RecyclerView mainFeedRecycler;

  /**
   * The last view checked, so its absence is reported only when all nine earlier lookups succeed.
   */
  @NonNull
  public final SwipeRefreshLayout mainFeedRefreshLayout;

  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout adFragContainer, @NonNull AppbarMainBinding appbar,
      @NonNull AppBarLayout appbarLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull ExpandableListView drawerListview,
      @NonNull LoadingContainerTopMarginBinding loadingContainer,
      @NonNull RelativeLayout mainActivityContentRoot,
      @NonNull FrameLayout mainActivityRootLayout,
      @NonNull CoordinatorLayout mainContentContainer, @NonNull RecyclerView mainFeedRecycler,
      @NonNull SwipeRefreshLayout mainFeedRefreshLayout) {
    this.rootView = rootView;
    this.adFragContainer = adFragContainer;
    this.appbar = appbar;
    this.appbarLayout = appbarLayout;
    this.drawerLayout = drawerLayout;
    this.drawerListview = drawerListview;
    this.loadingContainer = loadingContainer;
    this.mainActivityContentRoot = mainActivityContentRoot;
    this.mainActivityRootLayout = mainActivityRootLayout;
    this.mainContentContainer = mainContentContainer;
    this.mainFeedRecycler = mainFeedRecycler;
    this.mainFeedRefreshLayout = mainFeedRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root by hand only when attachToParent is true; a null
   * parent in that case throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the lookup that failed.
    int id;
    // Any failed lookup breaks out of this block to the error lines below; only the path where all
    // ten lookups succeed reaches the return.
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
      // Built only after the null check, so the nested bind never receives a missing view.
      AppbarMainBinding binding_appbar = AppbarMainBinding.bind(appbar);

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.drawerListview;
      ExpandableListView drawerListview = ViewBindings.findChildViewById(rootView, id);
      if (drawerListview == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      View loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }
      // Made only once the loading container is known to exist, in the same way as the appbar
      // binding.
      LoadingContainerTopMarginBinding binding_loadingContainer = LoadingContainerTopMarginBinding.bind(loadingContainer);

      id = R.id.mainActivityContentRoot;
      RelativeLayout mainActivityContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityContentRoot == null) {
        break missingId;
      }

      // No id is set here because this step is not a lookup; if rootView is not a FrameLayout,
      // this cast throws ClassCastException before the remaining three lookups run, and a later
      // failed lookup still sets its own id.
      FrameLayout mainActivityRootLayout = (FrameLayout) rootView;

      id = R.id.mainContentContainer;
      CoordinatorLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.mainFeedRecycler;
      RecyclerView mainFeedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainFeedRecycler == null) {
        break missingId;
      }

      id = R.id.mainFeedRefreshLayout;
      SwipeRefreshLayout mainFeedRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainFeedRefreshLayout == null) {
        break missingId;
      }

      // rootView appears twice in this call, once as the root and once as mainActivityRootLayout,
      // both the same cast object.
      return new ActivityMainBinding((FrameLayout) rootView, adFragContainer, binding_appbar,
          appbarLayout, drawerLayout, drawerListview, binding_loadingContainer,
          mainActivityContentRoot, mainActivityRootLayout, mainContentContainer, mainFeedRecycler,
          mainFeedRefreshLayout);
    }
    // Resolves the id of the failed lookup; a layout without the drawer list leaves id at
    // R.id.drawerListview, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
