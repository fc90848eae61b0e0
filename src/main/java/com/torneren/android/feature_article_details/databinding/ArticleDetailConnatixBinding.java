/*
 * Binds a layout made of a single LinearLayout, which serves as both the root and
 * connatixContainer, so the two fields refer to the same view.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torneren.android.feature_article_details.R;

public final class ArticleDetailConnatixBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout connatixContainer;

  private ArticleDetailConnatixBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout connatixContainer) {
    this.rootView = rootView;
    this.connatixContainer = connatixContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailConnatixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDetailConnatixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout parameters; the view is
    // attached afterwards when requested.
    View root = inflater.inflate(R.layout.article_detail_connatix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There are no child lookups. bind only rejects a null view with a NullPointerException naming
   * rootView, and a view that is not a LinearLayout throws ClassCastException at the cast.
   */
  @NonNull
  public static ArticleDetailConnatixBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout connatixContainer = (LinearLayout) rootView;

    return new ArticleDetailConnatixBinding((LinearLayout) rootView, connatixContainer);
  }
}
