/*
 * Wraps the article_detail_webview layout, a LinearLayout root holding a Space and a
 * DetailWebview. inflate builds the tree, and bind resolves both children by id, failing at once
 * if either is absent.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.customview.DetailWebview;
import com.torneren.android.feature_article_details.R;

public final class ArticleDetailWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Space listicleTopMargin;

  @NonNull
  public final DetailWebview webview;

  private ArticleDetailWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull Space listicleTopMargin, @NonNull DetailWebview webview) {
    this.rootView = rootView;
    this.listicleTopMargin = listicleTopMargin;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDetailWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only supplies layout params. Attaching is done afterwards, so bind
    // receives the layout's root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.article_detail_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleDetailWebviewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, each storing its id first. A layout lacking both views therefore
    // reports listicleTopMargin, because the search stops at the first failure.
    missingId: {
      id = R.id.listicleTopMargin;
      Space listicleTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (listicleTopMargin == null) {
        break missingId;
      }

      id = R.id.webview;
      DetailWebview webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a LinearLayout throws
      // ClassCastException here, after both lookups have succeeded.
      return new ArticleDetailWebviewBinding((LinearLayout) rootView, listicleTopMargin, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
