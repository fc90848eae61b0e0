/*
 * Binds commerce_item views inside an existing container. There is no standalone inflate, and the
 * binding owns no root of its own. The layout is inflated straight into the given parent, and that
 * parent becomes the binding's root. bind then finds the image, title and ruler views anywhere
 * under it and throws, naming the id, if one is missing.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.feature_article_details.R;

public final class CommerceItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView commerceItemImage;

  @NonNull
  public final TextView commerceItemTitleTV;

  @NonNull
  public final View commerceItemTopRuler;

  private CommerceItemBinding(@NonNull View rootView, @NonNull SimpleDraweeView commerceItemImage,
      @NonNull TextView commerceItemTitleTV, @NonNull View commerceItemTopRuler) {
    this.rootView = rootView;
    this.commerceItemImage = commerceItemImage;
    this.commerceItemTitleTV = commerceItemTitleTV;
    this.commerceItemTopRuler = commerceItemTopRuler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommerceItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A container is mandatory because the layout's views are added to it. A null parent fails
    // here with the message "parent" instead of deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent. bind then runs on parent, not on the returned
    // view, so lookups search everything under parent, and getRoot returns the parent itself.
    inflater.inflate(R.layout.commerce_item, parent);
    return bind(parent);
  }

  @NonNull
  public static CommerceItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is image, title, ruler. id always holds the id being searched, so the message
    // below names the first absent view.
    missingId: {
      id = R.id.commerceItem_image;
      SimpleDraweeView commerceItemImage = ViewBindings.findChildViewById(rootView, id);
      if (commerceItemImage == null) {
        break missingId;
      }

      id = R.id.commerceItem_titleTV;
      TextView commerceItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (commerceItemTitleTV == null) {
        break missingId;
      }

      id = R.id.commerceItem_topRuler;
      View commerceItemTopRuler = ViewBindings.findChildViewById(rootView, id);
      if (commerceItemTopRuler == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any container type is accepted here.
      return new CommerceItemBinding(rootView, commerceItemImage, commerceItemTitleTV,
          commerceItemTopRuler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
