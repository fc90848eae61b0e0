/*
 * Holds typed references to the views of the unit_top_story layout, so callers can reach each
 * child without their own lookups. Both inflate overloads create the layout and pass its root to
 * bind. bind finds each required child by ID in a fixed order and hands them to the private
 * constructor, and it can also be called on a view that was inflated elsewhere. The root must be a
 * CustomConstraintLayout, and that same root object fills both rootView and topStorySelector.
 * Every field is final and set once, at bind time.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.ShareControl;
import com.torneren.android.app.customview.map.HTVMapView;
import com.torneren.android.app.customview.sizechangedlistener.CustomConstraintLayout;

public final class UnitTopStoryBinding implements ViewBinding {
  /**
   * Root of the bound layout and the value getRoot returns; topStorySelector holds this same
   * object.
   */
  @NonNull
  private final CustomConstraintLayout rootView;

  @NonNull
  public final TextView topStoryAuthorNameTV;

  @NonNull
  public final SimpleDraweeView topStoryAuthorPicIV;

  @NonNull
  public final View topStoryBottomBg;

  @NonNull
  public final Space topStoryBottomSectionTopSpace;

  @NonNull
  public final SimpleDraweeView topStoryBrandingIV;

  @NonNull
  public final TextView topStoryBrandingTV;

  @NonNull
  public final Guideline topStoryGuidelineLeft;

  @NonNull
  public final Guideline topStoryGuidelineRight;

  @NonNull
  public final View topStoryHeroDivider;

  @NonNull
  public final SimpleDraweeView topStoryIV;

  @NonNull
  public final TextView topStoryImgCopyrightTv;

  /**
   * Found under the ID topStory_mapView, whose spelling differs from this field's name.
   */
  @NonNull
  public final HTVMapView topStoryMapView;

  @NonNull
  public final ImageView topStoryMediaIconIV;

  /**
   * No child lookup fills this field; bind casts the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final CustomConstraintLayout topStorySelector;

  @NonNull
  public final ShareControl topStoryShareContainer;

  @NonNull
  public final TextView topStoryTimeTV;

  @NonNull
  public final Button topStoryTitleTV;

  /**
   * Found under the ID top_story_top_border_divider, whose spelling differs from this field's
   * name.
   */
  @NonNull
  public final View topStoryTopBorderDivider;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the constructor only stores references and does no checks of its own.
   */
  private UnitTopStoryBinding(@NonNull CustomConstraintLayout rootView,
      @NonNull TextView topStoryAuthorNameTV, @NonNull SimpleDraweeView topStoryAuthorPicIV,
      @NonNull View topStoryBottomBg, @NonNull Space topStoryBottomSectionTopSpace,
      @NonNull SimpleDraweeView topStoryBrandingIV, @NonNull TextView topStoryBrandingTV,
      @NonNull Guideline topStoryGuidelineLeft, @NonNull Guideline topStoryGuidelineRight,
      @NonNull View topStoryHeroDivider, @NonNull SimpleDraweeView topStoryIV,
      @NonNull TextView topStoryImgCopyrightTv, @NonNull HTVMapView topStoryMapView,
      @NonNull ImageView topStoryMediaIconIV, @NonNull CustomConstraintLayout topStorySelector,
      @NonNull ShareControl topStoryShareContainer, @NonNull TextView topStoryTimeTV,
      @NonNull Button topStoryTitleTV, @NonNull View topStoryTopBorderDivider) {
    this.rootView = rootView;
    this.topStoryAuthorNameTV = topStoryAuthorNameTV;
    this.topStoryAuthorPicIV = topStoryAuthorPicIV;
    this.topStoryBottomBg = topStoryBottomBg;
    this.topStoryBottomSectionTopSpace = topStoryBottomSectionTopSpace;
    this.topStoryBrandingIV = topStoryBrandingIV;
    this.topStoryBrandingTV = topStoryBrandingTV;
    this.topStoryGuidelineLeft = topStoryGuidelineLeft;
    this.topStoryGuidelineRight = topStoryGuidelineRight;
    this.topStoryHeroDivider = topStoryHeroDivider;
    this.topStoryIV = topStoryIV;
    this.topStoryImgCopyrightTv = topStoryImgCopyrightTv;
    this.topStoryMapView = topStoryMapView;
    this.topStoryMediaIconIV = topStoryMediaIconIV;
    this.topStorySelector = topStorySelector;
    this.topStoryShareContainer = topStoryShareContainer;
    this.topStoryTimeTV = topStoryTimeTV;
    this.topStoryTitleTV = topStoryTitleTV;
    this.topStoryTopBorderDivider = topStoryTopBorderDivider;
  }

  @Override
  @NonNull
  public CustomConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitTopStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere, so the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitTopStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout params for
    // the root while keeping it detached, so bind always receives this layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.unit_top_story, parent, false);
    if (attachToParent) {
      // Attaching is a separate step; if attachToParent is true, parent must be non-null or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitTopStoryBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block, so after a break it still holds the ID whose lookup
    // just failed, and the exception below can name it.
    int id;
    // The lookups run in a fixed order, and the first null result breaks out of this block. For
    // example, if topStoryAuthorNameTV exists but topStoryAuthorPicIV does not, id is left at
    // R.id.topStoryAuthorPicIV and no later view is searched.
    missingId: {
      id = R.id.topStoryAuthorNameTV;
      // findChildViewById searches below rootView, and the result is assigned to a typed local. A
      // view found with the right ID but of another class therefore fails with ClassCastException,
      // not with the missing-view exception.
      TextView topStoryAuthorNameTV = ViewBindings.findChildViewById(rootView, id);
      if (topStoryAuthorNameTV == null) {
        break missingId;
      }

      id = R.id.topStoryAuthorPicIV;
      SimpleDraweeView topStoryAuthorPicIV = ViewBindings.findChildViewById(rootView, id);
      if (topStoryAuthorPicIV == null) {
        break missingId;
      }

      id = R.id.topStoryBottomBg;
      View topStoryBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (topStoryBottomBg == null) {
        break missingId;
      }

      id = R.id.topStoryBottomSectionTopSpace;
      Space topStoryBottomSectionTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (topStoryBottomSectionTopSpace == null) {
        break missingId;
      }

      id = R.id.topStoryBrandingIV;
      SimpleDraweeView topStoryBrandingIV = ViewBindings.findChildViewById(rootView, id);
      if (topStoryBrandingIV == null) {
        break missingId;
      }

      id = R.id.topStoryBrandingTV;
      TextView topStoryBrandingTV = ViewBindings.findChildViewById(rootView, id);
      if (topStoryBrandingTV == null) {
        break missingId;
      }

      id = R.id.topStoryGuidelineLeft;
      Guideline topStoryGuidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (topStoryGuidelineLeft == null) {
        break missingId;
      }

      id = R.id.topStoryGuidelineRight;
      Guideline topStoryGuidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (topStoryGuidelineRight == null) {
        break missingId;
      }

      id = R.id.topStoryHeroDivider;
      View topStoryHeroDivider = ViewBindings.findChildViewById(rootView, id);
      if (topStoryHeroDivider == null) {
        break missingId;
      }

      id = R.id.topStoryIV;
      SimpleDraweeView topStoryIV = ViewBindings.findChildViewById(rootView, id);
      if (topStoryIV == null) {
        break missingId;
      }

      id = R.id.topStoryImgCopyrightTv;
      TextView topStoryImgCopyrightTv = ViewBindings.findChildViewById(rootView, id);
      if (topStoryImgCopyrightTv == null) {
        break missingId;
      }

      id = R.id.topStory_mapView;
      HTVMapView topStoryMapView = ViewBindings.findChildViewById(rootView, id);
      if (topStoryMapView == null) {
        break missingId;
      }

      id = R.id.topStoryMediaIconIV;
      ImageView topStoryMediaIconIV = ViewBindings.findChildViewById(rootView, id);
      if (topStoryMediaIconIV == null) {
        break missingId;
      }

      // The root itself serves as topStorySelector, so no lookup happens here. This cast throws
      // ClassCastException if rootView is not a CustomConstraintLayout, and it does so before the
      // remaining children are checked.
      CustomConstraintLayout topStorySelector = (CustomConstraintLayout) rootView;

      id = R.id.topStoryShareContainer;
      ShareControl topStoryShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (topStoryShareContainer == null) {
        break missingId;
      }

      id = R.id.topStoryTimeTV;
      TextView topStoryTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (topStoryTimeTV == null) {
        break missingId;
      }

      id = R.id.topStoryTitleTV;
      Button topStoryTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (topStoryTitleTV == null) {
        break missingId;
      }

      id = R.id.top_story_top_border_divider;
      View topStoryTopBorderDivider = ViewBindings.findChildViewById(rootView, id);
      if (topStoryTopBorderDivider == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the root is cast again here to fill the
      // rootView field.
      return new UnitTopStoryBinding((CustomConstraintLayout) rootView, topStoryAuthorNameTV,
          topStoryAuthorPicIV, topStoryBottomBg, topStoryBottomSectionTopSpace,
          topStoryBrandingIV, topStoryBrandingTV, topStoryGuidelineLeft, topStoryGuidelineRight,
          topStoryHeroDivider, topStoryIV, topStoryImgCopyrightTv, topStoryMapView,
          topStoryMediaIconIV, topStorySelector, topStoryShareContainer, topStoryTimeTV,
          topStoryTitleTV, topStoryTopBorderDivider);
    }
    // getResourceName turns the failing ID into its full resource name for the message; it can
    // itself throw Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
