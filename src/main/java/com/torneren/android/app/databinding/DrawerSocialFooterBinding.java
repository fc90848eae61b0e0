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

import com.torneren.android.app.R;

/**
 * Typed handle to the views of the drawer_social_footer layout, whose root is a LinearLayout.
 */
public final class DrawerSocialFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView facebookIcon;

  @NonNull
  public final TextView twitterIcon;

  private DrawerSocialFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView facebookIcon, @NonNull TextView twitterIcon) {
    this.rootView = rootView;
    this.facebookIcon = facebookIcon;
    this.twitterIcon = twitterIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerSocialFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerSocialFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the inflater returns the layout's own root, not the
    // parent; adding is done by hand below.
    View root = inflater.inflate(R.layout.drawer_social_footer, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerSocialFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id before searching, so a break leaves id naming the first view not
    // found.
    missingId: {
      id = R.id.facebook_icon;
      TextView facebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (facebookIcon == null) {
        break missingId;
      }

      id = R.id.twitter_icon;
      TextView twitterIcon = ViewBindings.findChildViewById(rootView, id);
      if (twitterIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new DrawerSocialFooterBinding((LinearLayout) rootView, facebookIcon, twitterIcon);
    }
    // Reached only after a break; failure is reported as a NullPointerException naming the
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
