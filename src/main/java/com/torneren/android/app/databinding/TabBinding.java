/*
 * Binds the tab layout, whose root is a RelativeLayout, exposing an indicator view and a text view
 * alongside the root, which is also exposed as tabsLayout. Both inflate overloads build the view
 * detached and pass it to bind. bind throws, naming the first required child it cannot find.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class TabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View tabIndicator;

  @NonNull
  public final RelativeLayout tabsLayout;

  @NonNull
  public final TextView tabsText;

  private TabBinding(@NonNull RelativeLayout rootView, @NonNull View tabIndicator,
      @NonNull RelativeLayout tabsLayout, @NonNull TextView tabsText) {
    this.rootView = rootView;
    this.tabIndicator = tabIndicator;
    this.tabsLayout = tabsLayout;
    this.tabsText = tabsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because the view is inflated detached
    // and then added by addView.
    View root = inflater.inflate(R.layout.tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tab_indicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      // The root cast sits between the two lookups. A missing tab_indicator is therefore reported
      // before a wrong root type could raise ClassCastException, while a missing tabsText is only
      // found after the cast succeeds.
      RelativeLayout tabsLayout = (RelativeLayout) rootView;

      id = R.id.tabsText;
      TextView tabsText = ViewBindings.findChildViewById(rootView, id);
      if (tabsText == null) {
        break missingId;
      }

      return new TabBinding((RelativeLayout) rootView, tabIndicator, tabsLayout, tabsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
