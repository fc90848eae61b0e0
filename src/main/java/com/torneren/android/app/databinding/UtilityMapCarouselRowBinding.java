/*
 * Binds the views of one map carousel row: a Fresco SimpleDraweeView image, title and share
 * buttons, distance, timestamp and developingLabelTV text, two plain Views (divider, topRuler) and
 * three ConstraintLayout guidelines. inflate creates the row layout and hands the new root to
 * bind. bind looks up all eleven children by ID in field order and returns a binding only when
 * every one is present; otherwise it throws naming the first absent ID.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;

public final class UtilityMapCarouselRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView developingLabelTV;

  @NonNull
  public final TextView distanceTV;

  @NonNull
  public final View divider;

  /**
   * Guidelines are bound like any other view, so removing one from the layout makes bind throw
   * even though a Guideline is not drawn.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final SimpleDraweeView imageIV;

  @NonNull
  public final Button shareIconBt;

  @NonNull
  public final TextView timestampTV;

  /**
   * titleTV is declared as a Button, not a TextView; the layout view with this ID must be a Button
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final Button titleTV;

  @NonNull
  public final View topRuler;

  private UtilityMapCarouselRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView developingLabelTV, @NonNull TextView distanceTV, @NonNull View divider,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTop, @NonNull SimpleDraweeView imageIV,
      @NonNull Button shareIconBt, @NonNull TextView timestampTV, @NonNull Button titleTV,
      @NonNull View topRuler) {
    this.rootView = rootView;
    this.developingLabelTV = developingLabelTV;
    this.distanceTV = distanceTV;
    this.divider = divider;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.imageIV = imageIV;
    this.shareIconBt = shareIconBt;
    this.timestampTV = timestampTV;
    this.titleTV = titleTV;
    this.topRuler = topRuler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the row's root keeps default layout params until it is added to a
   * container.
   */
  @NonNull
  public static UtilityMapCarouselRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtilityMapCarouselRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so inflate returns the row's root rather than parent; the addView
    // below performs the attach instead, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.utility_map_carousel_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilityMapCarouselRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; a null at any step jumps past the constructor with id still
    // naming that view, so a row lacking both guidelineTop and timestampTV reports guidelineTop.
    missingId: {
      id = R.id.developingLabelTV;
      TextView developingLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (developingLabelTV == null) {
        break missingId;
      }

      id = R.id.distanceTV;
      TextView distanceTV = ViewBindings.findChildViewById(rootView, id);
      if (distanceTV == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // The lookup result is assigned as a SimpleDraweeView, so a plain ImageView with this ID
      // fails with ClassCastException rather than a null.
      id = R.id.imageIV;
      SimpleDraweeView imageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageIV == null) {
        break missingId;
      }

      id = R.id.shareIconBt;
      Button shareIconBt = ViewBindings.findChildViewById(rootView, id);
      if (shareIconBt == null) {
        break missingId;
      }

      id = R.id.timestampTV;
      TextView timestampTV = ViewBindings.findChildViewById(rootView, id);
      if (timestampTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      Button titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.topRuler;
      View topRuler = ViewBindings.findChildViewById(rootView, id);
      if (topRuler == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new UtilityMapCarouselRowBinding((ConstraintLayout) rootView, developingLabelTV,
          distanceTV, divider, guidelineLeft, guidelineRight, guidelineTop, imageIV, shareIconBt,
          timestampTV, titleTV, topRuler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
