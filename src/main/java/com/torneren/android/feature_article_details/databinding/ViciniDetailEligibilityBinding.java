/*
 * Wraps the vicini_detail_eligibility layout, whose root is a LinearLayout, and exposes only that
 * root. The layout has no child views with ids for this class to hold. inflate creates the view,
 * attaches it only on request, and then calls bind.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torneren.android.feature_article_details.R;

public final class ViciniDetailEligibilityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViciniDetailEligibilityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViciniDetailEligibilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViciniDetailEligibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a parent only supplies layout params, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.vicini_detail_eligibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViciniDetailEligibilityBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check and the cast below are the only checks bind
    // makes. A root that is not a LinearLayout throws a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViciniDetailEligibilityBinding((LinearLayout) rootView);
  }
}
