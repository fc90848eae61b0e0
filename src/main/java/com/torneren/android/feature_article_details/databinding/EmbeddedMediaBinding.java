/*
 * Binds the embedded_media layout: a ConstraintLayout root with top and bottom dividers, an image,
 * an overlay background view, an overlay ImageView, a TextView and a Guideline. The inflate
 * overloads build the tree and pass its root to bind. bind resolves all seven children by id and
 * returns a binding, or throws a NullPointerException naming the first absent id. The Guideline is
 * bound like the other views, so layout code can read or move it through this field.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.feature_article_details.R;

public final class EmbeddedMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View embeddedBottomDivider;

  @NonNull
  public final View embeddedImageOverlayBg;

  @NonNull
  public final SimpleDraweeView embeddedMediaImg;

  @NonNull
  public final ImageView embeddedMediaOverlayImg;

  @NonNull
  public final TextView embeddedMediaTextTv;

  @NonNull
  public final View embeddedTopDivider;

  /**
   * A ConstraintLayout Guideline is a view, so it is found by id and held like any other child of
   * the root.
   */
  @NonNull
  public final Guideline imageEndGuideline;

  private EmbeddedMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull View embeddedBottomDivider, @NonNull View embeddedImageOverlayBg,
      @NonNull SimpleDraweeView embeddedMediaImg, @NonNull ImageView embeddedMediaOverlayImg,
      @NonNull TextView embeddedMediaTextTv, @NonNull View embeddedTopDivider,
      @NonNull Guideline imageEndGuideline) {
    this.rootView = rootView;
    this.embeddedBottomDivider = embeddedBottomDivider;
    this.embeddedImageOverlayBg = embeddedImageOverlayBg;
    this.embeddedMediaImg = embeddedMediaImg;
    this.embeddedMediaOverlayImg = embeddedMediaOverlayImg;
    this.embeddedMediaTextTv = embeddedMediaTextTv;
    this.embeddedTopDivider = embeddedTopDivider;
    this.imageEndGuideline = imageEndGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbeddedMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root element's layout params in the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root that bind needs. The
    // parent, if any, only provides layout params.
    View root = inflater.inflate(R.layout.embedded_media, parent, false);
    // Because attaching is explicit, attachToParent true with a null parent fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedMediaBinding bind(@NonNull View rootView) {
    int id;
    // The search order is bottom divider, overlay background, image, overlay image, text, top
    // divider, guideline. id is updated before each lookup, so if only imageEndGuideline were
    // absent, the other six would be found and id would end as imageEndGuideline.
    missingId: {
      id = R.id.embeddedBottomDivider;
      View embeddedBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (embeddedBottomDivider == null) {
        break missingId;
      }

      id = R.id.embeddedImageOverlayBg;
      View embeddedImageOverlayBg = ViewBindings.findChildViewById(rootView, id);
      if (embeddedImageOverlayBg == null) {
        break missingId;
      }

      id = R.id.embeddedMediaImg;
      SimpleDraweeView embeddedMediaImg = ViewBindings.findChildViewById(rootView, id);
      if (embeddedMediaImg == null) {
        break missingId;
      }

      id = R.id.embeddedMediaOverlayImg;
      ImageView embeddedMediaOverlayImg = ViewBindings.findChildViewById(rootView, id);
      if (embeddedMediaOverlayImg == null) {
        break missingId;
      }

      id = R.id.embeddedMediaTextTv;
      TextView embeddedMediaTextTv = ViewBindings.findChildViewById(rootView, id);
      if (embeddedMediaTextTv == null) {
        break missingId;
      }

      id = R.id.embeddedTopDivider;
      View embeddedTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (embeddedTopDivider == null) {
        break missingId;
      }

      id = R.id.imageEndGuideline;
      Guideline imageEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageEndGuideline == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven lookups succeed. A root of
      // another type throws ClassCastException here.
      return new EmbeddedMediaBinding((ConstraintLayout) rootView, embeddedBottomDivider,
          embeddedImageOverlayBg, embeddedMediaImg, embeddedMediaOverlayImg, embeddedMediaTextTv,
          embeddedTopDivider, imageEndGuideline);
    }
    // getResourceName gives the full resource name of the failing id. The exception type is
    // NullPointerException even though the cause is a layout lacking a view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
