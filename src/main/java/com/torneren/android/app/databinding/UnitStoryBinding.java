package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.ShareControl;
import com.torneren.android.app.customview.map.HTVMapView;
import com.torneren.android.app.customview.sizechangedlistener.CustomConstraintLayout;

public final class UnitStoryBinding implements ViewBinding {
  @NonNull
  private final CustomConstraintLayout rootView;

  @NonNull
  public final View articleDivider;

  /**
   * Holds a nested binding rather than a view. It wraps the child found under the id authorLayout.
   */
  @NonNull
  public final LayoutStoryAuthorBinding authorLayout;

  @NonNull
  public final TextView imageCopyrightTv;

  @NonNull
  public final ShareControl shareButtonContainer;

  @NonNull
  public final SimpleDraweeView storyBrandingImg;

  @NonNull
  public final TextView storyBrandingTv;

  @NonNull
  public final SimpleDraweeView storyHeaderImage;

  @NonNull
  public final FrameLayout storyHeaderImageContainer;

  @NonNull
  public final ImageView storyHeaderOverlayIcon;

  /**
   * Filled from the id story_mapView, whose spelling differs from this field's name.
   */
  @NonNull
  public final HTVMapView storyMapView;

  /**
   * Same object as rootView; it is set by casting the root rather than by a lookup.
   */
  @NonNull
  public final CustomConstraintLayout storyRoot;

  @NonNull
  public final TextView storyTime;

  @NonNull
  public final TextView storyTitleTv;

  @NonNull
  public final View storyUnitTopRuler;

  /**
   * Private so that only bind creates instances, after each view argument has passed its null
   * check.
   */
  private UnitStoryBinding(@NonNull CustomConstraintLayout rootView,
      @NonNull View articleDivider, @NonNull LayoutStoryAuthorBinding authorLayout,
      @NonNull TextView imageCopyrightTv, @NonNull ShareControl shareButtonContainer,
      @NonNull SimpleDraweeView storyBrandingImg, @NonNull TextView storyBrandingTv,
      @NonNull SimpleDraweeView storyHeaderImage, @NonNull FrameLayout storyHeaderImageContainer,
      @NonNull ImageView storyHeaderOverlayIcon, @NonNull HTVMapView storyMapView,
      @NonNull CustomConstraintLayout storyRoot, @NonNull TextView storyTime,
      @NonNull TextView storyTitleTv, @NonNull View storyUnitTopRuler) {
    this.rootView = rootView;
    this.articleDivider = articleDivider;
    this.authorLayout = authorLayout;
    this.imageCopyrightTv = imageCopyrightTv;
    this.shareButtonContainer = shareButtonContainer;
    this.storyBrandingImg = storyBrandingImg;
    this.storyBrandingTv = storyBrandingTv;
    this.storyHeaderImage = storyHeaderImage;
    this.storyHeaderImageContainer = storyHeaderImageContainer;
    this.storyHeaderOverlayIcon = storyHeaderOverlayIcon;
    this.storyMapView = storyMapView;
    this.storyRoot = storyRoot;
    this.storyTime = storyTime;
    this.storyTitleTv = storyTitleTv;
    this.storyUnitTopRuler = storyUnitTopRuler;
  }

  @Override
  @NonNull
  public CustomConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of parent, so bind searches the story
    // layout itself. Attaching, when asked for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.unit_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitStoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so the message below names the first view not found, and
    // nothing after it is searched.
    missingId: {
      id = R.id.articleDivider;
      View articleDivider = ViewBindings.findChildViewById(rootView, id);
      if (articleDivider == null) {
        break missingId;
      }

      id = R.id.authorLayout;
      // Found as a plain View because only its presence is checked here; the typed views inside it
      // are resolved by LayoutStoryAuthorBinding.bind.
      View authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups and outside the null checks. Any exception raised by the
      // nested bind therefore leaves this method directly, instead of producing the message below,
      // and before later views such as imageCopyrightTv are checked.
      LayoutStoryAuthorBinding binding_authorLayout = LayoutStoryAuthorBinding.bind(authorLayout);

      id = R.id.imageCopyrightTv;
      TextView imageCopyrightTv = ViewBindings.findChildViewById(rootView, id);
      if (imageCopyrightTv == null) {
        break missingId;
      }

      id = R.id.shareButtonContainer;
      ShareControl shareButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonContainer == null) {
        break missingId;
      }

      id = R.id.storyBrandingImg;
      SimpleDraweeView storyBrandingImg = ViewBindings.findChildViewById(rootView, id);
      if (storyBrandingImg == null) {
        break missingId;
      }

      id = R.id.storyBrandingTv;
      TextView storyBrandingTv = ViewBindings.findChildViewById(rootView, id);
      if (storyBrandingTv == null) {
        break missingId;
      }

      id = R.id.storyHeaderImage;
      SimpleDraweeView storyHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (storyHeaderImage == null) {
        break missingId;
      }

      id = R.id.storyHeaderImageContainer;
      FrameLayout storyHeaderImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (storyHeaderImageContainer == null) {
        break missingId;
      }

      id = R.id.storyHeaderOverlayIcon;
      ImageView storyHeaderOverlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (storyHeaderOverlayIcon == null) {
        break missingId;
      }

      // The lookup uses the underscore id, so renaming the field alone does not change which view
      // is found.
      id = R.id.story_mapView;
      HTVMapView storyMapView = ViewBindings.findChildViewById(rootView, id);
      if (storyMapView == null) {
        break missingId;
      }

      // Cast in the middle of the sequence. If the root is not a CustomConstraintLayout,
      // ClassCastException is thrown after the map view was found but before storyTime is
      // searched.
      CustomConstraintLayout storyRoot = (CustomConstraintLayout) rootView;

      id = R.id.storyTime;
      TextView storyTime = ViewBindings.findChildViewById(rootView, id);
      if (storyTime == null) {
        break missingId;
      }

      id = R.id.storyTitleTv;
      TextView storyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (storyTitleTv == null) {
        break missingId;
      }

      id = R.id.storyUnitTopRuler;
      View storyUnitTopRuler = ViewBindings.findChildViewById(rootView, id);
      if (storyUnitTopRuler == null) {
        break missingId;
      }

      // rootView is cast again here and passed next to storyRoot, so both fields refer to one
      // object.
      return new UnitStoryBinding((CustomConstraintLayout) rootView, articleDivider,
          binding_authorLayout, imageCopyrightTv, shareButtonContainer, storyBrandingImg,
          storyBrandingTv, storyHeaderImage, storyHeaderImageContainer, storyHeaderOverlayIcon,
          storyMapView, storyRoot, storyTime, storyTitleTv, storyUnitTopRuler);
    }
    // Reached only through a break. The message ends in the full resource name of the failed id,
    // for example id/storyTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
