/*
 * Gives typed access to the activity_hurricane_image layout: an HTVContentAppbar, an image view,
 * caption and credit text, a quitHurricane text view and a separator. Inflating hands the root to
 * bind, which resolves the six children in order and either returns a complete binding or throws,
 * naming the first missing id. The app bar is exposed as the custom view type itself rather than
 * through a nested binding.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.appbar.HTVContentAppbar;

public final class ActivityHurricaneImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HTVContentAppbar appbar;

  @NonNull
  public final TextView captionTv;

  @NonNull
  public final TextView creditTv;

  @NonNull
  public final TextView quitHurricane;

  @NonNull
  public final SimpleDraweeView screenImage;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  private ActivityHurricaneImageBinding(@NonNull RelativeLayout rootView,
      @NonNull HTVContentAppbar appbar, @NonNull TextView captionTv, @NonNull TextView creditTv,
      @NonNull TextView quitHurricane, @NonNull SimpleDraweeView screenImage,
      @NonNull View separator) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.captionTv = captionTv;
    this.creditTv = creditTv;
    this.quitHurricane = quitHurricane;
    this.screenImage = screenImage;
    this.separator = separator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHurricaneImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root by hand only when asked; attachToParent true with
   * a null parent throws at addView.
   */
  @NonNull
  public static ActivityHurricaneImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hurricane_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHurricaneImageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the lookup that failed.
    int id;
    // Every failed lookup breaks here with id still naming that lookup; the block ends in a
    // return, so control only reaches the error lines through a break.
    missingId: {
      id = R.id.appbar;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment; a view with this id but of another class throws ClassCastException instead of
      // being reported missing.
      HTVContentAppbar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.captionTv;
      TextView captionTv = ViewBindings.findChildViewById(rootView, id);
      if (captionTv == null) {
        break missingId;
      }

      id = R.id.creditTv;
      TextView creditTv = ViewBindings.findChildViewById(rootView, id);
      if (creditTv == null) {
        break missingId;
      }

      id = R.id.quitHurricane;
      TextView quitHurricane = ViewBindings.findChildViewById(rootView, id);
      if (quitHurricane == null) {
        break missingId;
      }

      id = R.id.screen_image;
      SimpleDraweeView screenImage = ViewBindings.findChildViewById(rootView, id);
      if (screenImage == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root is cast only once all six lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivityHurricaneImageBinding((RelativeLayout) rootView, appbar, captionTv,
          creditTv, quitHurricane, screenImage, separator);
    }
    // Names the failed id in the message; if only the separator is absent, id was last set to
    // R.id.separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
