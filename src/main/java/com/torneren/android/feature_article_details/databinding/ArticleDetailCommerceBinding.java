/*
 * Binds the commerce block of an article: a ConstraintLayout root with a title TextView and two
 * CommerceItemView children, all three required. inflate builds the layout and passes its root to
 * bind. bind looks up the children by id and throws, naming the first one it cannot find.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_article_details.R;
import com.torneren.android.feature_article_details.ui.views.CommerceItemView;

public final class ArticleDetailCommerceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommerceItemView commerceContentFirstItem;

  @NonNull
  public final CommerceItemView commerceContentSecondItem;

  @NonNull
  public final TextView commerceContentTitleTV;

  private ArticleDetailCommerceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommerceItemView commerceContentFirstItem,
      @NonNull CommerceItemView commerceContentSecondItem,
      @NonNull TextView commerceContentTitleTV) {
    this.rootView = rootView;
    this.commerceContentFirstItem = commerceContentFirstItem;
    this.commerceContentSecondItem = commerceContentSecondItem;
    this.commerceContentTitleTV = commerceContentTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailCommerceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false during inflation so the parent only lends layout parameters. The view is
   * added afterwards only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ArticleDetailCommerceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_detail_commerce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleDetailCommerceBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // Lookups run in the order first item, second item, title, and id is set before each one. If
    // several views are missing, the error names only the first of them in that order.
    missingId: {
      id = R.id.commerceContent_firstItem;
      CommerceItemView commerceContentFirstItem = ViewBindings.findChildViewById(rootView, id);
      if (commerceContentFirstItem == null) {
        break missingId;
      }

      id = R.id.commerceContent_secondItem;
      CommerceItemView commerceContentSecondItem = ViewBindings.findChildViewById(rootView, id);
      if (commerceContentSecondItem == null) {
        break missingId;
      }

      id = R.id.commerceContent_titleTV;
      TextView commerceContentTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (commerceContentTitleTV == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ArticleDetailCommerceBinding((ConstraintLayout) rootView,
          commerceContentFirstItem, commerceContentSecondItem, commerceContentTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
