/*
 * Binds the layout_story_author layout: a LinearLayout root with a FrameLayout, a SimpleDraweeView
 * image and a name TextView beneath it. Both inflate overloads inflate without attaching,
 * optionally add the root to the parent, then defer to bind, which resolves the three children by
 * ID in field order. The first lookup that returns null stops the chain, and the exception names
 * that ID. If two views are missing, only the earlier one in this order is reported.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;

public final class LayoutStoryAuthorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout authorImageSelector;

  @NonNull
  public final SimpleDraweeView storyAuthorImg;

  @NonNull
  public final TextView storyAuthorNameTv;

  private LayoutStoryAuthorBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout authorImageSelector, @NonNull SimpleDraweeView storyAuthorImg,
      @NonNull TextView storyAuthorNameTv) {
    this.rootView = rootView;
    this.authorImageSelector = authorImageSelector;
    this.storyAuthorImg = storyAuthorImg;
    this.storyAuthorNameTv = storyAuthorNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStoryAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStoryAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by addView, so the returned binding's
    // root is always the layout's own LinearLayout, never the parent.
    View root = inflater.inflate(R.layout.layout_story_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStoryAuthorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID is written with underscores while the field is camel case, so search the layout
      // for author_image_selector, not authorImageSelector.
      id = R.id.author_image_selector;
      FrameLayout authorImageSelector = ViewBindings.findChildViewById(rootView, id);
      if (authorImageSelector == null) {
        break missingId;
      }

      id = R.id.storyAuthorImg;
      SimpleDraweeView storyAuthorImg = ViewBindings.findChildViewById(rootView, id);
      if (storyAuthorImg == null) {
        break missingId;
      }

      id = R.id.storyAuthorNameTv;
      TextView storyAuthorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (storyAuthorNameTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; by this point all three children are non-null, matching
      // the @NonNull fields.
      return new LayoutStoryAuthorBinding((LinearLayout) rootView, authorImageSelector,
          storyAuthorImg, storyAuthorNameTv);
    }
    // getResourceName turns the numeric ID into its package:type/name form; it throws
    // Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
