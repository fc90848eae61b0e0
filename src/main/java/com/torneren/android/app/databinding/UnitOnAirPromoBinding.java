/*
 * Wraps an inflated unit_on_air_promo layout in an object that holds typed references to ten named
 * child views and to its CustomLinearLayout root. Callers either inflate the layout through one of
 * the two inflate overloads, which both end in bind, or pass an already inflated view to bind.
 * bind finds every child once, in a fixed order. It then either returns a binding with all fields
 * set or throws. Because the constructor is private and only bind calls it, no instance can exist
 * with a missing view, so each public field can be read without null checks.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.CustomLinearLayout;

public final class UnitOnAirPromoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view that was passed to bind, cast to
   * CustomLinearLayout.
   */
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final LinearLayout onAirPromoBottomContainer;

  @NonNull
  public final FrameLayout onAirPromoImageContainer;

  @NonNull
  public final SimpleDraweeView onAirPromoImageView;

  @NonNull
  public final LinearLayout onAirPromoNetworkContent;

  @NonNull
  public final ImageView onAirPromoNetworkIV;

  @NonNull
  public final Button onAirPromoNetworkNewsBt;

  @NonNull
  public final View onAirPromoNetworkSeparator;

  @NonNull
  public final Button onAirPromoNetworkShowsBt;

  @NonNull
  public final Button onAirPromoTitleTV;

  @NonNull
  public final TextView textView;

  /**
   * Private so that instances only come from bind, which passes a view it has already found and
   * null-checked for every argument.
   */
  private UnitOnAirPromoBinding(@NonNull CustomLinearLayout rootView,
      @NonNull LinearLayout onAirPromoBottomContainer,
      @NonNull FrameLayout onAirPromoImageContainer,
      @NonNull SimpleDraweeView onAirPromoImageView,
      @NonNull LinearLayout onAirPromoNetworkContent, @NonNull ImageView onAirPromoNetworkIV,
      @NonNull Button onAirPromoNetworkNewsBt, @NonNull View onAirPromoNetworkSeparator,
      @NonNull Button onAirPromoNetworkShowsBt, @NonNull Button onAirPromoTitleTV,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.onAirPromoBottomContainer = onAirPromoBottomContainer;
    this.onAirPromoImageContainer = onAirPromoImageContainer;
    this.onAirPromoImageView = onAirPromoImageView;
    this.onAirPromoNetworkContent = onAirPromoNetworkContent;
    this.onAirPromoNetworkIV = onAirPromoNetworkIV;
    this.onAirPromoNetworkNewsBt = onAirPromoNetworkNewsBt;
    this.onAirPromoNetworkSeparator = onAirPromoNetworkSeparator;
    this.onAirPromoNetworkShowsBt = onAirPromoNetworkShowsBt;
    this.onAirPromoTitleTV = onAirPromoTitleTV;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitOnAirPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitOnAirPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root. attachToParent is
    // forced to false because with true inflate would return parent, and bind would then search
    // the wrong view. Any attaching is done by the addView below.
    View root = inflater.inflate(R.layout.unit_on_air_promo, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a child is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static UnitOnAirPromoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its resource id in id before searching, so a break leaves id holding the id
    // that failed. Views are checked in the order written, and once one is missing the later ones
    // are not searched. If both the bottom container and the title are absent, only
    // onAirPromoBottomContainer is reported.
    missingId: {
      id = R.id.onAirPromoBottomContainer;
      LinearLayout onAirPromoBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (onAirPromoBottomContainer == null) {
        break missingId;
      }

      id = R.id.onAirPromoImageContainer;
      FrameLayout onAirPromoImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (onAirPromoImageContainer == null) {
        break missingId;
      }

      id = R.id.onAirPromoImageView;
      SimpleDraweeView onAirPromoImageView = ViewBindings.findChildViewById(rootView, id);
      if (onAirPromoImageView == null) {
        break missingId;
      }

      id = R.id.onAirPromoNetworkContent;
      LinearLayout onAirPromoNetworkContent = ViewBindings.findChildViewById(rootView, id);
      if (onAirPromoNetworkContent == null) {
        break missingId;
      }

      id = R.id.onAirPromoNetworkIV;
      ImageView onAirPromoNetworkIV = ViewBindings.findChildViewById(rootView, id);
      if (onAirPromoNetworkIV == null) {
        break missingId;
      }

      id = R.id.onAirPromoNetworkNewsBt;
      Button onAirPromoNetworkNewsBt = ViewBindings.findChildViewById(rootView, id);
      if (onAirPromoNetworkNewsBt == null) {
        break missingId;
      }

      id = R.id.onAirPromoNetworkSeparator;
      View onAirPromoNetworkSeparator = ViewBindings.findChildViewById(rootView, id);
      if (onAirPromoNetworkSeparator == null) {
        break missingId;
      }

      id = R.id.onAirPromoNetworkShowsBt;
      Button onAirPromoNetworkShowsBt = ViewBindings.findChildViewById(rootView, id);
      if (onAirPromoNetworkShowsBt == null) {
        break missingId;
      }

      id = R.id.onAirPromoTitleTV;
      Button onAirPromoTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (onAirPromoTitleTV == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CustomLinearLayout; this can only
      // happen after all ten children were found.
      return new UnitOnAirPromoBinding((CustomLinearLayout) rootView, onAirPromoBottomContainer,
          onAirPromoImageContainer, onAirPromoImageView, onAirPromoNetworkContent,
          onAirPromoNetworkIV, onAirPromoNetworkNewsBt, onAirPromoNetworkSeparator,
          onAirPromoNetworkShowsBt, onAirPromoTitleTV, textView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so a missing title view gives a message ending in id/onAirPromoTitleTV rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
