/*
 * Binds one product_gallery_item row, with title, new and original price texts, vendor text, a
 * shop button and a SimpleDraweeView image from the Fresco library, to final fields. inflate
 * creates the row and ends in bind, which looks up the six children by id in a fixed order. bind
 * returns a holder only when all six are found and otherwise throws naming the first one missing.
 * The root must be a ConstraintLayout. No prices, text, image URIs or click handling are set here,
 * so callers fill in each row.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.feature_article_details.R;

public final class ProductGalleryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView newPriceText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView productGalleryItemTitle;

  @NonNull
  public final SimpleDraweeView productImageView;

  @NonNull
  public final Button shopNowButton;

  @NonNull
  public final TextView vendorLink;

  private ProductGalleryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView newPriceText, @NonNull TextView originalPriceText,
      @NonNull TextView productGalleryItemTitle, @NonNull SimpleDraweeView productImageView,
      @NonNull Button shopNowButton, @NonNull TextView vendorLink) {
    this.rootView = rootView;
    this.newPriceText = newPriceText;
    this.originalPriceText = originalPriceText;
    this.productGalleryItemTitle = productGalleryItemTitle;
    this.productImageView = productImageView;
    this.shopNowButton = shopNowButton;
    this.vendorLink = vendorLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the row has no parent layout params. Adapters usually call the
    // three-argument overload to get them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot lets a parent shape the row's layout params without adding
    // it. Only the explicit addView below attaches the row, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.product_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGalleryItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Any null lookup breaks to the throw after this block, and the return is the only other exit.
    // Because the price texts come first, a row missing every child reports newPriceText.
    missingId: {
      id = R.id.newPriceText;
      TextView newPriceText = ViewBindings.findChildViewById(rootView, id);
      if (newPriceText == null) {
        break missingId;
      }

      id = R.id.originalPriceText;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.productGalleryItemTitle;
      TextView productGalleryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (productGalleryItemTitle == null) {
        break missingId;
      }

      id = R.id.productImageView;
      // The generic lookup casts to SimpleDraweeView. A view with this id but a different class
      // fails with a ClassCastException instead of the missing-view message.
      SimpleDraweeView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = R.id.shopNowButton;
      Button shopNowButton = ViewBindings.findChildViewById(rootView, id);
      if (shopNowButton == null) {
        break missingId;
      }

      id = R.id.vendorLink;
      TextView vendorLink = ViewBindings.findChildViewById(rootView, id);
      if (vendorLink == null) {
        break missingId;
      }

      return new ProductGalleryItemBinding((ConstraintLayout) rootView, newPriceText,
          originalPriceText, productGalleryItemTitle, productImageView, shopNowButton, vendorLink);
    }
    // Converts the id of the first failed lookup into its resource name for the exception, for
    // example vendorLink when the other five were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
