/*
 * Binds the unit_tab layout, a CustomLinearLayout root, to typed references for a container of
 * child tabs, a title text view and two divider views. Both inflate overloads end in bind. bind
 * looks up the four children in order, with the root cast placed between them, and returns a fully
 * set binding or throws for the first view that is missing.
 */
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
import com.torneren.android.app.customview.sizechangedlistener.CustomLinearLayout;

public final class UnitTabBinding implements ViewBinding {
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final LinearLayout childTabsContainer;

  /**
   * Same object as the root, so getRoot and this field can be used interchangeably.
   */
  @NonNull
  public final CustomLinearLayout tabUnitContainer;

  @NonNull
  public final View tabUnitHeadlineDivider;

  @NonNull
  public final TextView tabUnitTitle;

  @NonNull
  public final View tabUnitTopDivider;

  private UnitTabBinding(@NonNull CustomLinearLayout rootView,
      @NonNull LinearLayout childTabsContainer, @NonNull CustomLinearLayout tabUnitContainer,
      @NonNull View tabUnitHeadlineDivider, @NonNull TextView tabUnitTitle,
      @NonNull View tabUnitTopDivider) {
    this.rootView = rootView;
    this.childTabsContainer = childTabsContainer;
    this.tabUnitContainer = tabUnitContainer;
    this.tabUnitHeadlineDivider = tabUnitHeadlineDivider;
    this.tabUnitTitle = tabUnitTitle;
    this.tabUnitTopDivider = tabUnitTopDivider;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate returning the layout root rather than parent; attaching is left to
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.unit_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every search, so a break leaves it pointing at the first missing child, and
    // later children go unchecked.
    missingId: {
      id = R.id.childTabsContainer;
      LinearLayout childTabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (childTabsContainer == null) {
        break missingId;
      }

      // Cast after childTabsContainer has been found but before the dividers and title, so a root
      // of the wrong type surfaces as ClassCastException only once the first child exists.
      CustomLinearLayout tabUnitContainer = (CustomLinearLayout) rootView;

      id = R.id.tabUnitHeadlineDivider;
      View tabUnitHeadlineDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabUnitHeadlineDivider == null) {
        break missingId;
      }

      id = R.id.tabUnitTitle;
      TextView tabUnitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabUnitTitle == null) {
        break missingId;
      }

      id = R.id.tabUnitTopDivider;
      View tabUnitTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabUnitTopDivider == null) {
        break missingId;
      }

      return new UnitTabBinding((CustomLinearLayout) rootView, childTabsContainer,
          tabUnitContainer, tabUnitHeadlineDivider, tabUnitTitle, tabUnitTopDivider);
    }
    // Reached only via a break; the exception message carries the full resource name of the
    // missing id, for example one ending in id/tabUnitTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
