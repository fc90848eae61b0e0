/*
 * Wraps the activity_utility_map layout, whose FrameLayout root is the only view it exposes, both
 * through getRoot and as utilityMapRoot, so bind does no child lookups.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torneren.android.app.R;

public final class ActivityUtilityMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same reference as rootView; bind takes it from the root itself, with no child lookup.
   */
  @NonNull
  public final FrameLayout utilityMapRoot;

  private ActivityUtilityMapBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout utilityMapRoot) {
    this.rootView = rootView;
    this.utilityMapRoot = utilityMapRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUtilityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUtilityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand only when asked; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_utility_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUtilityMapBinding bind(@NonNull View rootView) {
    // Casting null would pass silently, so this check is what rejects a null root; a non-null root
    // of another type throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout utilityMapRoot = (FrameLayout) rootView;

    return new ActivityUtilityMapBinding((FrameLayout) rootView, utilityMapRoot);
  }
}
