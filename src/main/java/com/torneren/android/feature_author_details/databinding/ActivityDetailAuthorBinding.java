/*
 * Wraps the author-details screen layout so callers get typed, non-null references to its views
 * instead of looking each one up by ID. Callers either inflate the activity_detail_author layout
 * through one of the two inflate methods or pass an already-inflated root to bind. Both routes end
 * in bind, which looks up every required child once and hands them all to the private constructor.
 * The nested social-links row is wrapped by IncludeAuthorSocialBinding, so its views are reached
 * through authorSocialLinks. If any required view is absent, bind throws instead of returning a
 * partly filled object.
 */
package com.torneren.android.feature_author_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.torneren.android.app.customview.HTVErrorTimeoutView;
import com.torneren.android.app.customview.HTVErrorView;
import com.torneren.android.app.customview.HTVLoadingView;
import com.torneren.android.feature_author_details.R;

/**
 * Every field is final and set only in the constructor, so a binding stays tied to the view tree
 * it was bound to and must be rebuilt if that tree is inflated again.
 */
@SuppressWarnings("all")
public final class ActivityDetailAuthorBinding implements ViewBinding {
  /**
   * Root of the bound layout, which bind casts to ConstraintLayout; getRoot returns it as the view
   * to attach to a window or parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adFragContainer;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final NestedScrollView authorBioScroll;

  @NonNull
  public final TextView authorBioTv;

  @NonNull
  public final LinearLayout authorCredentials;

  @NonNull
  public final ImageView authorHeaderBg;

  @NonNull
  public final SimpleDraweeView authorImage;

  @NonNull
  public final TextView authorNameTv;

  /**
   * Held as a nested binding rather than a plain View: its root is the view found under
   * R.id.authorSocialLinks, and its own children are reached as authorSocialLinks.navEmail, navFb
   * and navTwitter.
   */
  @NonNull
  public final IncludeAuthorSocialBinding authorSocialLinks;

  @NonNull
  public final TextView authorTitleTv;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout collapsingToolbarAuthorContainer;

  @NonNull
  public final HTVErrorTimeoutView errorTimeoutView;

  @NonNull
  public final HTVErrorView errorView;

  @NonNull
  public final HTVLoadingView loadingView;

  @NonNull
  public final CoordinatorLayout mainContentContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBackArrow;

  @NonNull
  public final TextView toolbarTitleTV;

  private ActivityDetailAuthorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adFragContainer, @NonNull AppBarLayout appbarLayout,
      @NonNull NestedScrollView authorBioScroll, @NonNull TextView authorBioTv,
      @NonNull LinearLayout authorCredentials, @NonNull ImageView authorHeaderBg,
      @NonNull SimpleDraweeView authorImage, @NonNull TextView authorNameTv,
      @NonNull IncludeAuthorSocialBinding authorSocialLinks, @NonNull TextView authorTitleTv,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LinearLayout collapsingToolbarAuthorContainer,
      @NonNull HTVErrorTimeoutView errorTimeoutView, @NonNull HTVErrorView errorView,
      @NonNull HTVLoadingView loadingView, @NonNull CoordinatorLayout mainContentContainer,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarBackArrow,
      @NonNull TextView toolbarTitleTV) {
    this.rootView = rootView;
    this.adFragContainer = adFragContainer;
    this.appbarLayout = appbarLayout;
    this.authorBioScroll = authorBioScroll;
    this.authorBioTv = authorBioTv;
    this.authorCredentials = authorCredentials;
    this.authorHeaderBg = authorHeaderBg;
    this.authorImage = authorImage;
    this.authorNameTv = authorNameTv;
    this.authorSocialLinks = authorSocialLinks;
    this.authorTitleTv = authorTitleTv;
    this.collapsingToolbar = collapsingToolbar;
    this.collapsingToolbarAuthorContainer = collapsingToolbarAuthorContainer;
    this.errorTimeoutView = errorTimeoutView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.mainContentContainer = mainContentContainer;
    this.toolbar = toolbar;
    this.toolbarBackArrow = toolbarBackArrow;
    this.toolbarTitleTV = toolbarTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached anywhere, and the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root rather than the parent,
    // which bind needs; the parent still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_detail_author, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailAuthorBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so that, after a break out of the labeled block, the
    // code below knows which view was missing.
    int id;
    // Each lookup searches the views under rootView, not rootView itself; lookups run in field
    // order and stop at the first absent view, so only the first missing ID is ever reported.
    missingId: {
      id = R.id.ad_frag_container;
      LinearLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (adFragContainer == null) {
        break missingId;
      }

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.authorBioScroll;
      NestedScrollView authorBioScroll = ViewBindings.findChildViewById(rootView, id);
      if (authorBioScroll == null) {
        break missingId;
      }

      id = R.id.authorBioTv;
      TextView authorBioTv = ViewBindings.findChildViewById(rootView, id);
      if (authorBioTv == null) {
        break missingId;
      }

      id = R.id.authorCredentials;
      LinearLayout authorCredentials = ViewBindings.findChildViewById(rootView, id);
      if (authorCredentials == null) {
        break missingId;
      }

      id = R.id.author_header_bg;
      ImageView authorHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (authorHeaderBg == null) {
        break missingId;
      }

      id = R.id.authorImage;
      SimpleDraweeView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.authorNameTv;
      TextView authorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (authorNameTv == null) {
        break missingId;
      }

      id = R.id.authorSocialLinks;
      View authorSocialLinks = ViewBindings.findChildViewById(rootView, id);
      if (authorSocialLinks == null) {
        break missingId;
      }
      // The included row is bound by its own bind, which throws its own missing-view exception if
      // one of its three children is absent, before the lookups after this one run.
      IncludeAuthorSocialBinding binding_authorSocialLinks = IncludeAuthorSocialBinding.bind(authorSocialLinks);

      id = R.id.authorTitleTv;
      TextView authorTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (authorTitleTv == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_author_container;
      LinearLayout collapsingToolbarAuthorContainer = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarAuthorContainer == null) {
        break missingId;
      }

      id = R.id.errorTimeoutView;
      HTVErrorTimeoutView errorTimeoutView = ViewBindings.findChildViewById(rootView, id);
      if (errorTimeoutView == null) {
        break missingId;
      }

      id = R.id.errorView;
      HTVErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      HTVLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mainContentContainer;
      CoordinatorLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBackArrow;
      ImageView toolbarBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackArrow == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTV;
      TextView toolbarTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTV == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of any other type fails
      // here with ClassCastException rather than the missing-view error.
      return new ActivityDetailAuthorBinding((ConstraintLayout) rootView, adFragContainer,
          appbarLayout, authorBioScroll, authorBioTv, authorCredentials, authorHeaderBg,
          authorImage, authorNameTv, binding_authorSocialLinks, authorTitleTv, collapsingToolbar,
          collapsingToolbarAuthorContainer, errorTimeoutView, errorView, loadingView,
          mainContentContainer, toolbar, toolbarBackArrow, toolbarTitleTV);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name, for example one ending in id/toolbar, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view therefore fails at bind time rather than later, at the
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
