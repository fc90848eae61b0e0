/*
 * Binds the article detail screen layout, whose ConstraintLayout root holds a toolbar, loading,
 * error and timeout views, a RecyclerView and a FrameLayout named videoHover. Five of those
 * children are nullable fields, so callers must null-check appbar, the three state views and
 * articleRecyclerView before using them. videoHover is the only child whose absence makes bind
 * throw.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.customview.HTVErrorTimeoutView;
import com.torneren.android.app.customview.HTVErrorView;
import com.torneren.android.app.customview.HTVLoadingView;
import com.torneren.android.feature_article_details.R;
import com.torneren.android.feature_article_details.ui.views.ArticleDetailToolbar;

public final class ActivityDetailArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, not a child: bind assigns the same object to this field and to
   * rootView.
   */
  @NonNull
  public final ConstraintLayout activityDetailArticle;

  @Nullable
  public final ArticleDetailToolbar appbar;

  @Nullable
  public final HTVErrorTimeoutView articleDetailErrorTimeoutView;

  @Nullable
  public final HTVErrorView articleDetailErrorView;

  @Nullable
  public final HTVLoadingView articleDetailLoadingView;

  @Nullable
  public final RecyclerView articleRecyclerView;

  @NonNull
  public final FrameLayout videoHover;

  private ActivityDetailArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityDetailArticle, @Nullable ArticleDetailToolbar appbar,
      @Nullable HTVErrorTimeoutView articleDetailErrorTimeoutView,
      @Nullable HTVErrorView articleDetailErrorView,
      @Nullable HTVLoadingView articleDetailLoadingView, @Nullable RecyclerView articleRecyclerView,
      @NonNull FrameLayout videoHover) {
    this.rootView = rootView;
    this.activityDetailArticle = activityDetailArticle;
    this.appbar = appbar;
    this.articleDetailErrorTimeoutView = articleDetailErrorTimeoutView;
    this.articleDetailErrorView = articleDetailErrorView;
    this.articleDetailLoadingView = articleDetailLoadingView;
    this.articleRecyclerView = articleRecyclerView;
    this.videoHover = videoHover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only supplies layout parameters, then attaches the
   * view manually when attachToParent is true. That case needs a non-null parent, or addView
   * throws.
   */
  @NonNull
  public static ActivityDetailArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailArticleBinding bind(@NonNull View rootView) {
    // Only videoHover is required; the other views may be absent from the layout variant.
    int id;
    missingId: {
      // No lookup is needed because the root is this view. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout activityDetailArticle = (ConstraintLayout) rootView;

      // findChildViewById returns null when the id is absent. These lookups keep that null instead
      // of breaking out, so missing optional views never raise an error.
      id = R.id.appbar;
      ArticleDetailToolbar appbar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.articleDetail_errorTimeoutView;
      HTVErrorTimeoutView articleDetailErrorTimeoutView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.articleDetail_errorView;
      HTVErrorView articleDetailErrorView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.articleDetail_loadingView;
      HTVLoadingView articleDetailLoadingView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.articleRecyclerView;
      RecyclerView articleRecyclerView = ViewBindings.findChildViewById(rootView, id);

      // Only this lookup can reach the break, so the error message below always names videoHover.
      id = R.id.videoHover;
      FrameLayout videoHover = ViewBindings.findChildViewById(rootView, id);
      if (videoHover == null) {
        break missingId;
      }

      return new ActivityDetailArticleBinding((ConstraintLayout) rootView, activityDetailArticle,
          appbar, articleDetailErrorTimeoutView, articleDetailErrorView, articleDetailLoadingView,
          articleRecyclerView, videoHover);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
