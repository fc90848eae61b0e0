/*
 * Wraps the social-links row, a LinearLayout holding the TextViews navEmail, navFb and navTwitter,
 * in the same way: inflate or bind, with bind looking up all three and failing on the first one
 * absent.
 */
package com.torneren.android.feature_author_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_author_details.R;

@SuppressWarnings("all")
public final class IncludeAuthorSocialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView navEmail;

  @NonNull
  public final TextView navFb;

  @NonNull
  public final TextView navTwitter;

  private IncludeAuthorSocialBinding(@NonNull LinearLayout rootView, @NonNull TextView navEmail,
      @NonNull TextView navFb, @NonNull TextView navTwitter) {
    this.rootView = rootView;
    this.navEmail = navEmail;
    this.navFb = navFb;
    this.navTwitter = navTwitter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAuthorSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAuthorSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as this layout's root rather than the parent; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_author_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAuthorSocialBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the ID of the lookup that failed.
    missingId: {
      id = R.id.navEmail;
      TextView navEmail = ViewBindings.findChildViewById(rootView, id);
      if (navEmail == null) {
        break missingId;
      }

      id = R.id.navFb;
      TextView navFb = ViewBindings.findChildViewById(rootView, id);
      if (navFb == null) {
        break missingId;
      }

      id = R.id.navTwitter;
      TextView navTwitter = ViewBindings.findChildViewById(rootView, id);
      if (navTwitter == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout.
      return new IncludeAuthorSocialBinding((LinearLayout) rootView, navEmail, navFb, navTwitter);
    }
    // Turns the failed ID into its resource name so the message says which child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
