/*
 * Binds the story_row layout, exposing its branding, number and title text views, its image view,
 * its divider and its inner text-and-image container. Inflation goes through bind, which checks
 * the six children in field order and stops at the first absent one. The root is exposed twice,
 * through getRoot and as storyRowRoot, and both hold the same CustomRelativeLayout.
 */
package com.torneren.android.app.databinding;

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
import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.CustomRelativeLayout;

public final class StoryRowBinding implements ViewBinding {
  @NonNull
  private final CustomRelativeLayout rootView;

  /**
   * Same object as rootView. The root is cast rather than searched for, because the child lookup
   * searches only below the root.
   */
  @NonNull
  public final CustomRelativeLayout storyRowRoot;

  @NonNull
  public final TextView tabItemBrandingTV;

  @NonNull
  public final View tabItemDivider;

  @NonNull
  public final SimpleDraweeView tabItemImageIV;

  @NonNull
  public final TextView tabItemNumberTV;

  @NonNull
  public final TextView tabItemTitleTV;

  @NonNull
  public final LinearLayout textAndImage;

  private StoryRowBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomRelativeLayout storyRowRoot, @NonNull TextView tabItemBrandingTV,
      @NonNull View tabItemDivider, @NonNull SimpleDraweeView tabItemImageIV,
      @NonNull TextView tabItemNumberTV, @NonNull TextView tabItemTitleTV,
      @NonNull LinearLayout textAndImage) {
    this.rootView = rootView;
    this.storyRowRoot = storyRowRoot;
    this.tabItemBrandingTV = tabItemBrandingTV;
    this.tabItemDivider = tabItemDivider;
    this.tabItemImageIV = tabItemImageIV;
    this.tabItemNumberTV = tabItemNumberTV;
    this.tabItemTitleTV = tabItemTitleTV;
    this.textAndImage = textAndImage;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here and done by addView below, so the parent only supplies layout
    // params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.story_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast comes first, before any lookup, so a root of the wrong type throws
      // ClassCastException even when children are also missing.
      CustomRelativeLayout storyRowRoot = (CustomRelativeLayout) rootView;

      id = R.id.tabItemBrandingTV;
      // Each lookup overwrites id before testing, so after a break id names the view just tried.
      // If tabItemDivider and tabItemTitleTV are both missing, the message names only
      // tabItemDivider.
      TextView tabItemBrandingTV = ViewBindings.findChildViewById(rootView, id);
      if (tabItemBrandingTV == null) {
        break missingId;
      }

      id = R.id.tabItemDivider;
      View tabItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabItemDivider == null) {
        break missingId;
      }

      id = R.id.tabItemImageIV;
      SimpleDraweeView tabItemImageIV = ViewBindings.findChildViewById(rootView, id);
      if (tabItemImageIV == null) {
        break missingId;
      }

      id = R.id.tabItemNumberTV;
      TextView tabItemNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (tabItemNumberTV == null) {
        break missingId;
      }

      id = R.id.tabItemTitleTV;
      TextView tabItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (tabItemTitleTV == null) {
        break missingId;
      }

      id = R.id.text_and_image;
      LinearLayout textAndImage = ViewBindings.findChildViewById(rootView, id);
      if (textAndImage == null) {
        break missingId;
      }

      return new StoryRowBinding((CustomRelativeLayout) rootView, storyRowRoot, tabItemBrandingTV,
          tabItemDivider, tabItemImageIV, tabItemNumberTV, tabItemTitleTV, textAndImage);
    }
    // getResourceName gives the full name in package:type/entry form, so the message ends in
    // something like ":id/tabItemImageIV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
