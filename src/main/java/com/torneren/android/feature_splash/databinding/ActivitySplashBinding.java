/*
 * Binds the splash layout, whose root FrameLayout is itself the view with the welcomeTutorialRoot
 * ID, so getRoot and welcomeTutorialRoot return the same object. Both inflate overloads end in
 * bind.
 */
package com.torneren.android.feature_splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torneren.android.feature_splash.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout welcomeTutorialRoot;

  private ActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout welcomeTutorialRoot) {
    this.rootView = rootView;
    this.welcomeTutorialRoot = welcomeTutorialRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching, so the parent only supplies layout parameters.
    // Attaching happens in the next step, and if attachToParent is true then parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Explicit check despite the annotation, so a null root fails with a NullPointerException
    // named "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done here; the root itself is reused, so a root that is not a FrameLayout
    // throws ClassCastException at this cast.
    FrameLayout welcomeTutorialRoot = (FrameLayout) rootView;

    return new ActivitySplashBinding((FrameLayout) rootView, welcomeTutorialRoot);
  }
}
