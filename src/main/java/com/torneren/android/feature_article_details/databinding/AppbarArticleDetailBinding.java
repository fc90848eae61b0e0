/*
 * Binds the article detail app bar, whose back arrow TextView, title TextView and share ImageView
 * are inflated straight into a parent the caller supplies. The parent itself becomes the binding's
 * root, so getRoot returns that container rather than a view of this layout.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_article_details.R;

public final class AppbarArticleDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView appbarBackArrow;

  @NonNull
  public final ImageView appbarShareIV;

  @NonNull
  public final TextView appbarTitleTV;

  private AppbarArticleDetailBinding(@NonNull View rootView, @NonNull TextView appbarBackArrow,
      @NonNull ImageView appbarShareIV, @NonNull TextView appbarTitleTV) {
    this.rootView = rootView;
    this.appbarBackArrow = appbarBackArrow;
    this.appbarShareIV = appbarShareIV;
    this.appbarTitleTV = appbarTitleTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings, the parent is mandatory: null is rejected with a
   * NullPointerException naming it. inflate(int, ViewGroup) attaches the inflated children to the
   * parent at once, and bind then searches the parent for them.
   */
  @NonNull
  public static AppbarArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.appbar_article_detail, parent);
    return bind(parent);
  }

  @NonNull
  public static AppbarArticleDetailBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.appbar_back_arrow;
      TextView appbarBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (appbarBackArrow == null) {
        break missingId;
      }

      id = R.id.appbarShareIV;
      ImageView appbarShareIV = ViewBindings.findChildViewById(rootView, id);
      if (appbarShareIV == null) {
        break missingId;
      }

      id = R.id.appbarTitleTV;
      TextView appbarTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (appbarTitleTV == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any view containing the three ids can be
      // bound.
      return new AppbarArticleDetailBinding(rootView, appbarBackArrow, appbarShareIV,
          appbarTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
