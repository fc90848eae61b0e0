/*
 * Binds the embedded_gallery_list_item layout, a ConstraintLayout root with two dividers, a
 * button, caption and title TextViews, an image view and a top Space. The inflate overloads build
 * the tree and pass its root to bind. bind resolves all seven children by id, and they must all be
 * present. The result gives callers direct, typed access without repeated id searches. The private
 * constructor only stores what bind found, so a binding cannot exist with a missing view.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.feature_article_details.R;

public final class EmbeddedGalleryListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View embeddedGalleryItemBottomDivider;

  @NonNull
  public final Button embeddedGalleryItemBt;

  @NonNull
  public final TextView embeddedGalleryItemCaptionTV;

  @NonNull
  public final SimpleDraweeView embeddedGalleryItemIV;

  @NonNull
  public final TextView embeddedGalleryItemTitleTV;

  @NonNull
  public final View embeddedGalleryItemTopDivider;

  @NonNull
  public final Space embeddedGalleryItemTopSpacer;

  private EmbeddedGalleryListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View embeddedGalleryItemBottomDivider, @NonNull Button embeddedGalleryItemBt,
      @NonNull TextView embeddedGalleryItemCaptionTV,
      @NonNull SimpleDraweeView embeddedGalleryItemIV,
      @NonNull TextView embeddedGalleryItemTitleTV, @NonNull View embeddedGalleryItemTopDivider,
      @NonNull Space embeddedGalleryItemTopSpacer) {
    this.rootView = rootView;
    this.embeddedGalleryItemBottomDivider = embeddedGalleryItemBottomDivider;
    this.embeddedGalleryItemBt = embeddedGalleryItemBt;
    this.embeddedGalleryItemCaptionTV = embeddedGalleryItemCaptionTV;
    this.embeddedGalleryItemIV = embeddedGalleryItemIV;
    this.embeddedGalleryItemTitleTV = embeddedGalleryItemTitleTV;
    this.embeddedGalleryItemTopDivider = embeddedGalleryItemTopDivider;
    this.embeddedGalleryItemTopSpacer = embeddedGalleryItemTopSpacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbeddedGalleryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach. The root element's layout params from the
    // layout file are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedGalleryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so the inflater returns the layout root rather than the parent.
    // parent only supplies layout params, and bind always receives this layout's root.
    View root = inflater.inflate(R.layout.embedded_gallery_list_item, parent, false);
    // Attaching is done here by hand. Callers must pass a non-null parent when attachToParent is
    // true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedGalleryListItemBinding bind(@NonNull View rootView) {
    int id;
    // There are seven lookups in field order: bottom divider, button, caption, image, title, top
    // divider, top spacer. Each assigns id before searching, so a break leaves id naming the first
    // one not found. If the caption and spacer are both missing, id ends as
    // embeddedGalleryItem_CaptionTV, and the spacer is never checked.
    missingId: {
      id = R.id.embeddedGalleryItem_BottomDivider;
      View embeddedGalleryItemBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (embeddedGalleryItemBottomDivider == null) {
        break missingId;
      }

      id = R.id.embeddedGalleryItem_Bt;
      Button embeddedGalleryItemBt = ViewBindings.findChildViewById(rootView, id);
      if (embeddedGalleryItemBt == null) {
        break missingId;
      }

      id = R.id.embeddedGalleryItem_CaptionTV;
      TextView embeddedGalleryItemCaptionTV = ViewBindings.findChildViewById(rootView, id);
      if (embeddedGalleryItemCaptionTV == null) {
        break missingId;
      }

      id = R.id.embeddedGalleryItem_IV;
      SimpleDraweeView embeddedGalleryItemIV = ViewBindings.findChildViewById(rootView, id);
      if (embeddedGalleryItemIV == null) {
        break missingId;
      }

      id = R.id.embeddedGalleryItem_TitleTV;
      TextView embeddedGalleryItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (embeddedGalleryItemTitleTV == null) {
        break missingId;
      }

      id = R.id.embeddedGalleryItem_TopDivider;
      View embeddedGalleryItemTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (embeddedGalleryItemTopDivider == null) {
        break missingId;
      }

      id = R.id.embeddedGalleryItem_TopSpacer;
      Space embeddedGalleryItemTopSpacer = ViewBindings.findChildViewById(rootView, id);
      if (embeddedGalleryItemTopSpacer == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root of another type then throws
      // ClassCastException instead of the missing-view exception.
      return new EmbeddedGalleryListItemBinding((ConstraintLayout) rootView,
          embeddedGalleryItemBottomDivider, embeddedGalleryItemBt, embeddedGalleryItemCaptionTV,
          embeddedGalleryItemIV, embeddedGalleryItemTitleTV, embeddedGalleryItemTopDivider,
          embeddedGalleryItemTopSpacer);
    }
    // The int id is converted to its package:type/entry resource name so the exception text
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
