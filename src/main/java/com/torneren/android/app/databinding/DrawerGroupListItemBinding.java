/*
 * Binds the drawer_group_list_item layout: a ConstraintLayout root holding the expand and collapse
 * images, a group icon, a title button and a container for the expand icons. The inflate overloads
 * inflate the layout and pass the root to bind. bind looks up the five children in a fixed order
 * and throws on the first missing one. It takes the groupContainer field from the root itself
 * rather than from a lookup.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class DrawerGroupListItemBinding implements ViewBinding {
  /**
   * The root; it is the same object as groupContainer, because bind passes the one cast root to
   * both constructor parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The collapse and expand images are separate required views, so a layout must keep both ids
   * even if only one is shown at a time.
   */
  @NonNull
  public final ImageView drawerGroupCollapseImg;

  @NonNull
  public final ImageView drawerGroupExpandImg;

  /**
   * Typed as a TextView, not an image view, so the layout must supply a TextView under this id.
   */
  @NonNull
  public final TextView drawerGroupIcon;

  @NonNull
  public final Button drawerItemTitleBt;

  @NonNull
  public final FrameLayout expandIconsContainer;

  /**
   * Not looked up by id; bind fills it with the root cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout groupContainer;

  private DrawerGroupListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView drawerGroupCollapseImg, @NonNull ImageView drawerGroupExpandImg,
      @NonNull TextView drawerGroupIcon, @NonNull Button drawerItemTitleBt,
      @NonNull FrameLayout expandIconsContainer, @NonNull ConstraintLayout groupContainer) {
    this.rootView = rootView;
    this.drawerGroupCollapseImg = drawerGroupCollapseImg;
    this.drawerGroupExpandImg = drawerGroupExpandImg;
    this.drawerGroupIcon = drawerGroupIcon;
    this.drawerItemTitleBt = drawerItemTitleBt;
    this.expandIconsContainer = expandIconsContainer;
    this.groupContainer = groupContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching is done below.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.drawer_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerGroupListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so a break leaves it naming the missing view. The order is
    // fixed: if drawerGroupIcon and expandIconsContainer are both absent, the message names
    // drawerGroupIcon.
    missingId: {
      id = R.id.drawerGroupCollapseImg;
      ImageView drawerGroupCollapseImg = ViewBindings.findChildViewById(rootView, id);
      if (drawerGroupCollapseImg == null) {
        break missingId;
      }

      id = R.id.drawerGroupExpandImg;
      ImageView drawerGroupExpandImg = ViewBindings.findChildViewById(rootView, id);
      if (drawerGroupExpandImg == null) {
        break missingId;
      }

      id = R.id.drawerGroupIcon;
      TextView drawerGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (drawerGroupIcon == null) {
        break missingId;
      }

      id = R.id.drawerItemTitleBt;
      Button drawerItemTitleBt = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemTitleBt == null) {
        break missingId;
      }

      id = R.id.expandIconsContainer;
      FrameLayout expandIconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandIconsContainer == null) {
        break missingId;
      }

      // The root is not looked up by id; it is cast directly. A root of another type throws
      // ClassCastException here, before the constructor runs.
      ConstraintLayout groupContainer = (ConstraintLayout) rootView;

      return new DrawerGroupListItemBinding((ConstraintLayout) rootView, drawerGroupCollapseImg,
          drawerGroupExpandImg, drawerGroupIcon, drawerItemTitleBt, expandIconsContainer,
          groupContainer);
    }
    // Reached only through a break; the resource name of the last id checked goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
