/*
 * Binds a layout whose only view is a TextView, exposed as both the root and grafTv, which are the
 * same object.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torneren.android.feature_article_details.R;

public final class ArticleDetailGrafBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView grafTv;

  private ArticleDetailGrafBinding(@NonNull TextView rootView, @NonNull TextView grafTv) {
    this.rootView = rootView;
    this.grafTv = grafTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailGrafBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDetailGrafBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. When attachToParent is true, the view is added afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.article_detail_graf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs no lookups: it checks for null, then casts the given view to TextView, throwing
   * ClassCastException for any other type.
   */
  @NonNull
  public static ArticleDetailGrafBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView grafTv = (TextView) rootView;

    return new ArticleDetailGrafBinding((TextView) rootView, grafTv);
  }
}
