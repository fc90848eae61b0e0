package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;

/**
 * Typed handle to grid_box_item; the nine child views, including guidelines and the top ruler, are
 * all required.
 */
public final class GridBoxItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final TextView gridBoxBrandingTv;

  @NonNull
  public final FrameLayout gridBoxIconFrameLayout;

  @NonNull
  public final ImageView gridBoxIconIv;

  @NonNull
  public final SimpleDraweeView gridBoxImgIv;

  @NonNull
  public final View gridBoxItemTopRuler;

  @NonNull
  public final TextView gridBoxTitleTv;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  private GridBoxItemBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull TextView gridBoxBrandingTv, @NonNull FrameLayout gridBoxIconFrameLayout,
      @NonNull ImageView gridBoxIconIv, @NonNull SimpleDraweeView gridBoxImgIv,
      @NonNull View gridBoxItemTopRuler, @NonNull TextView gridBoxTitleTv,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight) {
    this.rootView = rootView;
    this.background = background;
    this.gridBoxBrandingTv = gridBoxBrandingTv;
    this.gridBoxIconFrameLayout = gridBoxIconFrameLayout;
    this.gridBoxIconIv = gridBoxIconIv;
    this.gridBoxImgIv = gridBoxImgIv;
    this.gridBoxItemTopRuler = gridBoxItemTopRuler;
    this.gridBoxTitleTv = gridBoxTitleTv;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached from parent here so the returned view is always this layout's root.
    View root = inflater.inflate(R.layout.grid_box_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridBoxItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id then searches; a null result breaks out with id still naming that view for
    // the message below.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.gridBoxBrandingTv;
      TextView gridBoxBrandingTv = ViewBindings.findChildViewById(rootView, id);
      if (gridBoxBrandingTv == null) {
        break missingId;
      }

      id = R.id.gridBoxIconFrameLayout;
      FrameLayout gridBoxIconFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridBoxIconFrameLayout == null) {
        break missingId;
      }

      id = R.id.gridBoxIconIv;
      ImageView gridBoxIconIv = ViewBindings.findChildViewById(rootView, id);
      if (gridBoxIconIv == null) {
        break missingId;
      }

      id = R.id.gridBoxImgIv;
      // gridBoxImgIv must be a Fresco SimpleDraweeView in the layout, since the lookup is cast to
      // that type.
      SimpleDraweeView gridBoxImgIv = ViewBindings.findChildViewById(rootView, id);
      if (gridBoxImgIv == null) {
        break missingId;
      }

      id = R.id.gridBoxItemTopRuler;
      View gridBoxItemTopRuler = ViewBindings.findChildViewById(rootView, id);
      if (gridBoxItemTopRuler == null) {
        break missingId;
      }

      id = R.id.gridBoxTitleTv;
      TextView gridBoxTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (gridBoxTitleTv == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      // Guidelines are required here like drawn views, so removing one from the layout makes bind
      // throw.
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must be a ConstraintLayout or the cast
      // throws.
      return new GridBoxItemBinding((ConstraintLayout) rootView, background, gridBoxBrandingTv,
          gridBoxIconFrameLayout, gridBoxIconIv, gridBoxImgIv, gridBoxItemTopRuler, gridBoxTitleTv,
          guidelineLeft, guidelineRight);
    }
    // Reports the first missing view by resource name as a NullPointerException, not a silent null
    // field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
