/*
 * Binds the unit_mrec layout, a CustomLinearLayout root with one required LinearLayout child under
 * the mrecAd id. The root is also exposed as mrecAdContainer, so that field and getRoot return the
 * same view. Both inflate overloads build the view detached, add it to the parent only on request,
 * and finish in bind.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.CustomLinearLayout;

public final class UnitMrecBinding implements ViewBinding {
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final LinearLayout mrecAd;

  @NonNull
  public final CustomLinearLayout mrecAdContainer;

  private UnitMrecBinding(@NonNull CustomLinearLayout rootView, @NonNull LinearLayout mrecAd,
      @NonNull CustomLinearLayout mrecAdContainer) {
    this.rootView = rootView;
    this.mrecAd = mrecAd;
    this.mrecAdContainer = mrecAdContainer;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitMrecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitMrecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.unit_mrec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitMrecBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.mrecAd;
      LinearLayout mrecAd = ViewBindings.findChildViewById(rootView, id);
      if (mrecAd == null) {
        break missingId;
      }

      // The cast runs after the lookup succeeds. A root that is not a CustomLinearLayout then
      // throws ClassCastException rather than the missing-view error.
      CustomLinearLayout mrecAdContainer = (CustomLinearLayout) rootView;

      return new UnitMrecBinding((CustomLinearLayout) rootView, mrecAd, mrecAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
