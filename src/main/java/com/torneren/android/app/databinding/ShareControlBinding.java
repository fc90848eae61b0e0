/*
 * Wraps a view that has share_control's contents inflated straight into it, and looks up no child
 * views. The binding's root is the parent container itself, so getRoot returns that container
 * rather than a newly built view.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torneren.android.app.R;

public final class ShareControlBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ShareControlBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is required because the layout is added directly into it, and that parent then
    // becomes the bound root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.share_control, parent);
    return bind(parent);
  }

  @NonNull
  public static ShareControlBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShareControlBinding(rootView);
  }
}
