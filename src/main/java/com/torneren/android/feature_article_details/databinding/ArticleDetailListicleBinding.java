/*
 * Gives typed access to the views of the article_detail_listicle layout. The inflate overloads
 * create the layout, and bind looks up each required child by id in a fixed order. The first
 * missing view stops the lookup, and bind throws with that id's resource name. articleHeader is
 * not looked up; it is the root layout itself, the same object getRoot returns.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.customview.HTVArticleHeaderView;
import com.torneren.android.feature_article_details.R;

public final class ArticleDetailListicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by casting the root view in bind, not by an id lookup, so it is always the same object
   * as rootView.
   */
  @NonNull
  public final ConstraintLayout articleHeader;

  @NonNull
  public final TextView articleTitleTv;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView itemNumberTv;

  @NonNull
  public final TextView itemTextTv;

  @NonNull
  public final ProgressBar listicleImgProgressBar;

  /**
   * Found through the resource id listicle_topHeader; the field name drops the underscore.
   */
  @NonNull
  public final HTVArticleHeaderView listicleTopHeader;

  /**
   * Found through the resource id shop_button; the field name changes it to camel case.
   */
  @NonNull
  public final Button shopButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView textCopyrightTv;

  @NonNull
  public final FrameLayout topImageContainer;

  /**
   * Called only from bind, once all ten child lookups have returned non-null views.
   */
  private ArticleDetailListicleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout articleHeader, @NonNull TextView articleTitleTv,
      @NonNull Guideline endGuideline, @NonNull TextView itemNumberTv, @NonNull TextView itemTextTv,
      @NonNull ProgressBar listicleImgProgressBar,
      @NonNull HTVArticleHeaderView listicleTopHeader, @NonNull Button shopButton,
      @NonNull Guideline startGuideline, @NonNull TextView textCopyrightTv,
      @NonNull FrameLayout topImageContainer) {
    this.rootView = rootView;
    this.articleHeader = articleHeader;
    this.articleTitleTv = articleTitleTv;
    this.endGuideline = endGuideline;
    this.itemNumberTv = itemNumberTv;
    this.itemTextTv = itemTextTv;
    this.listicleImgProgressBar = listicleImgProgressBar;
    this.listicleTopHeader = listicleTopHeader;
    this.shopButton = shopButton;
    this.startGuideline = startGuideline;
    this.textCopyrightTv = textCopyrightTv;
    this.topImageContainer = topImageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailListicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so placing the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDetailListicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here, so the call returns the layout root instead of the
    // parent; the parent is only used to build fitting LayoutParams.
    View root = inflater.inflate(R.layout.article_detail_listicle, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleDetailListicleBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id; only
    // the full success path returns from inside it.
    missingId: {
      // Casting comes before any lookup. A root of another class throws ClassCastException at
      // once, before any id is checked.
      ConstraintLayout articleHeader = (ConstraintLayout) rootView;

      id = R.id.articleTitleTv;
      TextView articleTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (articleTitleTv == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.itemNumberTv;
      TextView itemNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNumberTv == null) {
        break missingId;
      }

      id = R.id.itemTextTv;
      TextView itemTextTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTextTv == null) {
        break missingId;
      }

      id = R.id.listicleImgProgressBar;
      ProgressBar listicleImgProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (listicleImgProgressBar == null) {
        break missingId;
      }

      id = R.id.listicle_topHeader;
      HTVArticleHeaderView listicleTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (listicleTopHeader == null) {
        break missingId;
      }

      id = R.id.shop_button;
      Button shopButton = ViewBindings.findChildViewById(rootView, id);
      if (shopButton == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.textCopyrightTv;
      TextView textCopyrightTv = ViewBindings.findChildViewById(rootView, id);
      if (textCopyrightTv == null) {
        break missingId;
      }

      id = R.id.topImageContainer;
      FrameLayout topImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (topImageContainer == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; articleHeader and the first
      // argument are the same root object.
      return new ArticleDetailListicleBinding((ConstraintLayout) rootView, articleHeader,
          articleTitleTv, endGuideline, itemNumberTv, itemTextTv, listicleImgProgressBar,
          listicleTopHeader, shopButton, startGuideline, textCopyrightTv, topImageContainer);
    }
    // Reached only after a break. For example, if shop_button is absent, id is R.id.shop_button
    // and the exception message ends with ":id/shop_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
