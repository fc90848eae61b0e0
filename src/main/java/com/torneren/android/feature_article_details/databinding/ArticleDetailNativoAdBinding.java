/*
 * Binds the views of the article_detail_nativo_ad layout to typed fields. bind checks nine
 * children by id and throws on the first one missing. Two views, nativoAdTopRuler and topRule, are
 * fetched without a check and may be null. nativoRootLayout is the root view itself, so it and
 * getRoot share one object. The inflate overloads inflate the layout and pass its root to bind.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_article_details.R;

public final class ArticleDetailNativoAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nativoAdAuthorNameTv;

  @NonNull
  public final ImageView nativoAdChoicesIV;

  @NonNull
  public final TextView nativoAdDateTv;

  @NonNull
  public final Guideline nativoAdGuidelineLeft;

  @NonNull
  public final Guideline nativoAdGuidelineRight;

  @NonNull
  public final ImageView nativoAdImg;

  @NonNull
  public final TextView nativoAdPreviewTv;

  @NonNull
  public final TextView nativoAdTitleTv;

  /**
   * Null when the inflated layout has no view with id nativoAdTopRuler, so callers must check it
   * before use.
   */
  @Nullable
  public final View nativoAdTopRuler;

  /**
   * Set from the root view by a cast in bind, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout nativoRootLayout;

  @NonNull
  public final TextView nativoSponsoredTV;

  /**
   * Null when the layout holds no view with id top_rule; it must be null-checked like
   * nativoAdTopRuler.
   */
  @Nullable
  public final View topRule;

  private ArticleDetailNativoAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nativoAdAuthorNameTv, @NonNull ImageView nativoAdChoicesIV,
      @NonNull TextView nativoAdDateTv, @NonNull Guideline nativoAdGuidelineLeft,
      @NonNull Guideline nativoAdGuidelineRight, @NonNull ImageView nativoAdImg,
      @NonNull TextView nativoAdPreviewTv, @NonNull TextView nativoAdTitleTv,
      @Nullable View nativoAdTopRuler, @NonNull ConstraintLayout nativoRootLayout,
      @NonNull TextView nativoSponsoredTV, @Nullable View topRule) {
    this.rootView = rootView;
    this.nativoAdAuthorNameTv = nativoAdAuthorNameTv;
    this.nativoAdChoicesIV = nativoAdChoicesIV;
    this.nativoAdDateTv = nativoAdDateTv;
    this.nativoAdGuidelineLeft = nativoAdGuidelineLeft;
    this.nativoAdGuidelineRight = nativoAdGuidelineRight;
    this.nativoAdImg = nativoAdImg;
    this.nativoAdPreviewTv = nativoAdPreviewTv;
    this.nativoAdTitleTv = nativoAdTitleTv;
    this.nativoAdTopRuler = nativoAdTopRuler;
    this.nativoRootLayout = nativoRootLayout;
    this.nativoSponsoredTV = nativoSponsoredTV;
    this.topRule = topRule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailNativoAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDetailNativoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false makes the inflater return the layout root, which is what bind needs;
    // the parent only guides LayoutParams.
    View root = inflater.inflate(R.layout.article_detail_nativo_ad, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleDetailNativoAdBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leads to the throw below. The optional lookups inside it never
    // break, so they can never cause that exception.
    missingId: {
      id = R.id.nativoAdAuthorNameTv;
      TextView nativoAdAuthorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (nativoAdAuthorNameTv == null) {
        break missingId;
      }

      id = R.id.nativoAdChoicesIV;
      ImageView nativoAdChoicesIV = ViewBindings.findChildViewById(rootView, id);
      if (nativoAdChoicesIV == null) {
        break missingId;
      }

      id = R.id.nativoAdDateTv;
      TextView nativoAdDateTv = ViewBindings.findChildViewById(rootView, id);
      if (nativoAdDateTv == null) {
        break missingId;
      }

      id = R.id.nativoAdGuidelineLeft;
      Guideline nativoAdGuidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (nativoAdGuidelineLeft == null) {
        break missingId;
      }

      id = R.id.nativoAdGuidelineRight;
      Guideline nativoAdGuidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (nativoAdGuidelineRight == null) {
        break missingId;
      }

      id = R.id.nativoAdImg;
      ImageView nativoAdImg = ViewBindings.findChildViewById(rootView, id);
      if (nativoAdImg == null) {
        break missingId;
      }

      id = R.id.nativoAdPreviewTv;
      TextView nativoAdPreviewTv = ViewBindings.findChildViewById(rootView, id);
      if (nativoAdPreviewTv == null) {
        break missingId;
      }

      id = R.id.nativoAdTitleTv;
      TextView nativoAdTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (nativoAdTitleTv == null) {
        // The optional lookup that follows does not assign id, so id keeps R.id.nativoAdTitleTv
        // until the next required lookup.
        break missingId;
      }

      // Optional view: not present in every layout variant
      View nativoAdTopRuler = ViewBindings.findChildViewById(rootView, R.id.nativoAdTopRuler);

      // A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout nativoRootLayout = (ConstraintLayout) rootView;

      // The last required lookup. If it fails, id names nativoSponsoredTV, even though optional
      // lookups ran between it and the previous check.
      id = R.id.nativoSponsoredTV;
      TextView nativoSponsoredTV = ViewBindings.findChildViewById(rootView, id);
      if (nativoSponsoredTV == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      View topRule = ViewBindings.findChildViewById(rootView, R.id.top_rule);

      // nativoRootLayout and the first argument are the same root object; topRule and
      // nativoAdTopRuler pass through as null when absent.
      return new ArticleDetailNativoAdBinding((ConstraintLayout) rootView, nativoAdAuthorNameTv,
          nativoAdChoicesIV, nativoAdDateTv, nativoAdGuidelineLeft, nativoAdGuidelineRight,
          nativoAdImg, nativoAdPreviewTv, nativoAdTitleTv, nativoAdTopRuler, nativoRootLayout,
          nativoSponsoredTV, topRule);
    }
    // Only required views reach this point. For example, if nativoAdImg is missing, id is
    // R.id.nativoAdImg and the message ends with ":id/nativoAdImg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
