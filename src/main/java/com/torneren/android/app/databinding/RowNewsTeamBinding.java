/*
 * Binds a news team row, with a RelativeLayout root, to an author container, an author image, an
 * author name text and a divider view. Both inflate overloads funnel into bind after optional
 * attachment to the parent. bind requires all four children and looks them up in a fixed order, so
 * the error message names the first one missing; it casts the root last.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;

public final class RowNewsTeamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout authorContainer;

  @NonNull
  public final SimpleDraweeView authorImage;

  @NonNull
  public final TextView authorNameTv;

  /**
   * Typed as a plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View itemDivider;

  private RowNewsTeamBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout authorContainer, @NonNull SimpleDraweeView authorImage,
      @NonNull TextView authorNameTv, @NonNull View itemDivider) {
    this.rootView = rootView;
    this.authorContainer = authorContainer;
    this.authorImage = authorImage;
    this.authorNameTv = authorNameTv;
    this.itemDivider = itemDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewsTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is created without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewsTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the root detached while parent supplies layout params; attaching is left
    // to the step below.
    View root = inflater.inflate(R.layout.row_news_team, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewsTeamBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Each step first stores the ID in id, so after a break the message names that view. For
      // example, a layout lacking only the divider reports R.id.item_divider.
      id = R.id.author_container;
      LinearLayout authorContainer = ViewBindings.findChildViewById(rootView, id);
      if (authorContainer == null) {
        break missingId;
      }

      id = R.id.authorImage;
      SimpleDraweeView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.authorNameTv;
      TextView authorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (authorNameTv == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, but only after all
      // four children were found.
      return new RowNewsTeamBinding((RelativeLayout) rootView, authorContainer, authorImage,
          authorNameTv, itemDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
