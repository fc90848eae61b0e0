package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.feature_article_details.R;

public final class EmbeddedImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView embeddedImageCaptionTv;

  @NonNull
  public final LinearLayout embeddedImageContainer;

  @NonNull
  public final View embeddedImageDividerBottom;

  @NonNull
  public final SimpleDraweeView embeddedImg;

  @NonNull
  public final Button embeddedImgButton;

  @NonNull
  public final TextView embeddedImgCopyrightTv;

  @NonNull
  public final FrameLayout embeddedImgFL;

  private EmbeddedImageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView embeddedImageCaptionTv, @NonNull LinearLayout embeddedImageContainer,
      @NonNull View embeddedImageDividerBottom, @NonNull SimpleDraweeView embeddedImg,
      @NonNull Button embeddedImgButton, @NonNull TextView embeddedImgCopyrightTv,
      @NonNull FrameLayout embeddedImgFL) {
    this.rootView = rootView;
    this.embeddedImageCaptionTv = embeddedImageCaptionTv;
    this.embeddedImageContainer = embeddedImageContainer;
    this.embeddedImageDividerBottom = embeddedImageDividerBottom;
    this.embeddedImg = embeddedImg;
    this.embeddedImgButton = embeddedImgButton;
    this.embeddedImgCopyrightTv = embeddedImgCopyrightTv;
    this.embeddedImgFL = embeddedImgFL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbeddedImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a container leaves the layout params of the layout's root element
    // unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout's LinearLayout root. The optional
    // parent only shapes layout params here.
    View root = inflater.inflate(R.layout.embedded_image, parent, false);
    // A manual attach follows, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.embeddedImageCaptionTv;
      TextView embeddedImageCaptionTv = ViewBindings.findChildViewById(rootView, id);
      if (embeddedImageCaptionTv == null) {
        break missingId;
      }

      // The container is the root cast to LinearLayout, not a looked-up child, so it has no id
      // check. This cast throws ClassCastException early if the root is another type, before any
      // later lookup runs. embeddedImageContainer and getRoot return the same object.
      LinearLayout embeddedImageContainer = (LinearLayout) rootView;

      // This id uses underscores, unlike the camel-case ids beside it, and the field name is
      // derived from it as embeddedImageDividerBottom.
      id = R.id.embedded_image_divider_bottom;
      View embeddedImageDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (embeddedImageDividerBottom == null) {
        break missingId;
      }

      id = R.id.embeddedImg;
      SimpleDraweeView embeddedImg = ViewBindings.findChildViewById(rootView, id);
      if (embeddedImg == null) {
        break missingId;
      }

      id = R.id.embeddedImgButton;
      Button embeddedImgButton = ViewBindings.findChildViewById(rootView, id);
      if (embeddedImgButton == null) {
        break missingId;
      }

      id = R.id.embeddedImgCopyrightTv;
      TextView embeddedImgCopyrightTv = ViewBindings.findChildViewById(rootView, id);
      if (embeddedImgCopyrightTv == null) {
        break missingId;
      }

      id = R.id.embeddedImgFL;
      FrameLayout embeddedImgFL = ViewBindings.findChildViewById(rootView, id);
      if (embeddedImgFL == null) {
        break missingId;
      }

      return new EmbeddedImageBinding((LinearLayout) rootView, embeddedImageCaptionTv,
          embeddedImageContainer, embeddedImageDividerBottom, embeddedImg, embeddedImgButton,
          embeddedImgCopyrightTv, embeddedImgFL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
