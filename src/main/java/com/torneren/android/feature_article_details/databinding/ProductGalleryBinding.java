/*
 * Wraps the product_gallery layout, a ConstraintLayout root holding one RecyclerView, so callers
 * can reach the list directly. inflate creates the view and passes it to bind, which looks up the
 * RecyclerView by id and throws with its resource name if it is absent. Adapters and layout
 * managers are not set here.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_article_details.R;

public final class ProductGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView productGalleryRecyclerView;

  private ProductGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView productGalleryRecyclerView) {
    this.rootView = rootView;
    this.productGalleryRecyclerView = productGalleryRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a parent only supplies layout params. The addView below
    // attaches only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.product_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGalleryBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // With only one lookup, reaching the code after this block always means
    // productGalleryRecyclerView was not found.
    missingId: {
      id = R.id.productGalleryRecyclerView;
      RecyclerView productGalleryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productGalleryRecyclerView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. Any other root type throws a ClassCastException
      // here, after the RecyclerView has already been found.
      return new ProductGalleryBinding((ConstraintLayout) rootView, productGalleryRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
