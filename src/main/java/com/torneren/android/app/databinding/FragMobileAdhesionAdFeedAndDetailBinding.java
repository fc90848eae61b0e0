package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/**
 * Layout that holds mobile adhesion ad.
 */
public final class FragMobileAdhesionAdFeedAndDetailBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout; adContainer is the only required child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  private FragMobileAdhesionAdFeedAndDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMobileAdhesionAdFeedAndDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMobileAdhesionAdFeedAndDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached here; attaching is done by hand only when asked.
    View root = inflater.inflate(R.layout.frag_mobile_adhesion_ad_feed_and_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMobileAdhesionAdFeedAndDetailBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labeled block: the missing view is reported directly.
    int id = R.id.adContainer;
    LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
    if (adContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    return new FragMobileAdhesionAdFeedAndDetailBinding((ConstraintLayout) rootView, adContainer);
  }
}
