/*
 * Binds the browse-gallery screen, whose RelativeLayout root holds an app bar, close and share
 * controls, a title, a CoordinatorLayout content container and the slide RecyclerView. inflate
 * creates the view tree and delegates to bind. bind checks the six children one after another in a
 * fixed order. It either returns a fully populated binding or throws for the first absent id.
 */
package com.torneren.android.feature_gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torneren.android.feature_gallery.R;

/**
 * A view binding class for the layout activity_browse_gallery.xml.
 */
public final class ActivityBrowseGalleryBinding implements ViewBinding {
  /**
   * Returned by getRoot, which narrows the View return type of ViewBinding to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageButton galleryAppbarClose;

  @NonNull
  public final Button galleryAppbarShare;

  @NonNull
  public final TextView galleryAppbarTitle;

  @NonNull
  public final CoordinatorLayout mainContentContainer;

  @NonNull
  public final RecyclerView slideRecycler;

  /**
   * Private so that instances come only from bind, which guarantees all six children were found.
   */
  private ActivityBrowseGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ImageButton galleryAppbarClose,
      @NonNull Button galleryAppbarShare, @NonNull TextView galleryAppbarTitle,
      @NonNull CoordinatorLayout mainContentContainer, @NonNull RecyclerView slideRecycler) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.galleryAppbarClose = galleryAppbarClose;
    this.galleryAppbarShare = galleryAppbarShare;
    this.galleryAppbarTitle = galleryAppbarTitle;
    this.mainContentContainer = mainContentContainer;
    this.slideRecycler = slideRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowseGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowseGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given, because the inflater would otherwise return the
    // parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_browse_gallery, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the effect of attaching while still binding the right
      // view; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowseGalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in declaration order, and the break at the first failure ends the block. If both
    // the share button and the slide RecyclerView are missing, only galleryAppbarShare is
    // reported.
    missingId: {
      id = R.id.appbarLayout;
      // findChildViewById casts to the variable's type, so a view with this id but of another
      // class surfaces as ClassCastException rather than as a missing-view error.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.galleryAppbarClose;
      ImageButton galleryAppbarClose = ViewBindings.findChildViewById(rootView, id);
      if (galleryAppbarClose == null) {
        break missingId;
      }

      id = R.id.galleryAppbarShare;
      Button galleryAppbarShare = ViewBindings.findChildViewById(rootView, id);
      if (galleryAppbarShare == null) {
        break missingId;
      }

      id = R.id.galleryAppbarTitle;
      TextView galleryAppbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (galleryAppbarTitle == null) {
        break missingId;
      }

      id = R.id.mainContentContainer;
      CoordinatorLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.slideRecycler;
      RecyclerView slideRecycler = ViewBindings.findChildViewById(rootView, id);
      if (slideRecycler == null) {
        break missingId;
      }

      // Reached only after all six checks pass; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityBrowseGalleryBinding((RelativeLayout) rootView, appbarLayout,
          galleryAppbarClose, galleryAppbarShare, galleryAppbarTitle, mainContentContainer,
          slideRecycler);
    }
    // id still holds the failed lookup, and getResourceName renders it as its resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
