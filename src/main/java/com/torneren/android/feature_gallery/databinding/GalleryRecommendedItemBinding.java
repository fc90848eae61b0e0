/*
 * Binds one recommended-gallery item: a LinearLayout with an image view, a slide-count text and a
 * title text. inflate produces the view from the gallery_recommended_item layout and passes it to
 * bind. bind resolves the three children by id and returns a binding only if all exist; the first
 * absent id becomes the NullPointerException message.
 */
package com.torneren.android.feature_gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.feature_gallery.R;

/**
 * A view binding class for the layout gallery_recommended_item.xml.
 */
@SuppressWarnings("unused")
public final class GalleryRecommendedItemBinding implements ViewBinding {
  /**
   * Root of the item; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Fresco SimpleDraweeView; this binding only holds the reference and loads no image into it.
   */
  @NonNull
  public final SimpleDraweeView recGalleryImage;

  @NonNull
  public final TextView recGallerySlideCount;

  @NonNull
  public final TextView recGalleryTitle;

  /**
   * All arguments come from bind after successful lookups, so every field is non-null.
   */
  private GalleryRecommendedItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView recGalleryImage, @NonNull TextView recGallerySlideCount,
      @NonNull TextView recGalleryTitle) {
    this.rootView = rootView;
    this.recGalleryImage = recGalleryImage;
    this.recGallerySlideCount = recGallerySlideCount;
    this.recGalleryTitle = recGalleryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryRecommendedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryRecommendedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but not attached, so the returned view is the
    // item root that bind needs.
    View root = inflater.inflate(R.layout.gallery_recommended_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryRecommendedItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failure at recGallerySlideCount, for example, leaves id at that value and jumps straight
    // to the throw, so recGalleryTitle is never checked.
    missingId: {
      id = R.id.recGalleryImage;
      SimpleDraweeView recGalleryImage = ViewBindings.findChildViewById(rootView, id);
      if (recGalleryImage == null) {
        break missingId;
      }

      id = R.id.recGallerySlideCount;
      TextView recGallerySlideCount = ViewBindings.findChildViewById(rootView, id);
      if (recGallerySlideCount == null) {
        break missingId;
      }

      id = R.id.recGalleryTitle;
      TextView recGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (recGalleryTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root throws ClassCastException.
      return new GalleryRecommendedItemBinding((LinearLayout) rootView, recGalleryImage,
          recGallerySlideCount, recGalleryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
