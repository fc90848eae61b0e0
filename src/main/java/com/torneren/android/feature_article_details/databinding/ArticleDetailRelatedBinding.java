/*
 * Turns the article_detail_related layout into a typed set of view references. The inflate
 * overloads build the view tree and hand its root to bind. bind looks up each required child by id
 * and either returns a binding holding all of them or throws, naming the first id it could not
 * find. Callers that already hold an inflated tree can call bind directly. Every field is final
 * and set once by the private constructor, so a binding stays tied to one tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.feature_article_details.R;

public final class ArticleDetailRelatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView articleRelatedImage;

  @NonNull
  public final View articleRelatedImageOverlayPlayBg;

  @NonNull
  public final ImageView articleRelatedImageOverlayPlayButton;

  /**
   * This is the same object as rootView. bind casts the root itself instead of searching for a
   * child, so this field and getRoot return one instance.
   */
  @NonNull
  public final ConstraintLayout articleRelatedLayout;

  @NonNull
  public final TextView articleRelatedTitle;

  @NonNull
  public final View articleRelatedTopRuler;

  private ArticleDetailRelatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView articleRelatedImage,
      @NonNull View articleRelatedImageOverlayPlayBg,
      @NonNull ImageView articleRelatedImageOverlayPlayButton,
      @NonNull ConstraintLayout articleRelatedLayout, @NonNull TextView articleRelatedTitle,
      @NonNull View articleRelatedTopRuler) {
    this.rootView = rootView;
    this.articleRelatedImage = articleRelatedImage;
    this.articleRelatedImageOverlayPlayBg = articleRelatedImageOverlayPlayBg;
    this.articleRelatedImageOverlayPlayButton = articleRelatedImageOverlayPlayButton;
    this.articleRelatedLayout = articleRelatedLayout;
    this.articleRelatedTitle = articleRelatedTitle;
    this.articleRelatedTopRuler = articleRelatedTopRuler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailRelatedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the layout params of the layout's
    // root element against, so those params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDetailRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attach false, so inflate returns the layout's own root for bind,
    // not the parent. The parent, when given, only supplies layout params. Attaching happens on
    // the next lines, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.article_detail_related, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleDetailRelatedBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break out of this labelled block therefore
    // leaves id holding the first missing view; with both title and ruler absent, id is
    // articleRelatedTitle.
    missingId: {
      id = R.id.articleRelatedImage;
      SimpleDraweeView articleRelatedImage = ViewBindings.findChildViewById(rootView, id);
      if (articleRelatedImage == null) {
        break missingId;
      }

      id = R.id.articleRelatedImageOverlayPlayBg;
      View articleRelatedImageOverlayPlayBg = ViewBindings.findChildViewById(rootView, id);
      if (articleRelatedImageOverlayPlayBg == null) {
        break missingId;
      }

      id = R.id.articleRelatedImageOverlayPlayButton;
      ImageView articleRelatedImageOverlayPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (articleRelatedImageOverlayPlayButton == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout articleRelatedLayout = (ConstraintLayout) rootView;

      id = R.id.articleRelatedTitle;
      TextView articleRelatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleRelatedTitle == null) {
        break missingId;
      }

      id = R.id.articleRelatedTopRuler;
      View articleRelatedTopRuler = ViewBindings.findChildViewById(rootView, id);
      if (articleRelatedTopRuler == null) {
        break missingId;
      }

      return new ArticleDetailRelatedBinding((ConstraintLayout) rootView, articleRelatedImage,
          articleRelatedImageOverlayPlayBg, articleRelatedImageOverlayPlayButton,
          articleRelatedLayout, articleRelatedTitle, articleRelatedTopRuler);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
