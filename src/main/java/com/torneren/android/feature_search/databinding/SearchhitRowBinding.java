/*
 * Binds one row of the searchhit_row layout to typed fields. inflate builds the row, and bind
 * finds its three text views by id. The row container field is the root itself, so only the text
 * views can be missing.
 */
package com.torneren.android.feature_search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_search.R;

public final class SearchhitRowBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView hitHeadingTv;

  public final TextView hitTextTv;

  public final TextView hitTitleTv;

  /**
   * Same object as rootView and getRoot(), exposed under a second name.
   */
  public final LinearLayout searchhitRow;

  private SearchhitRowBinding(LinearLayout rootView, TextView hitHeadingTv, TextView hitTextTv,
      TextView hitTitleTv, LinearLayout searchhitRow) {
    this.rootView = rootView;
    this.hitHeadingTv = hitHeadingTv;
    this.hitTextTv = hitTextTv;
    this.hitTitleTv = hitTitleTv;
    this.searchhitRow = searchhitRow;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SearchhitRowBinding inflate(LayoutInflater inflater) {
    return SearchhitRowBinding.inflate(inflater, null, false);
  }

  public static SearchhitRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent gives the root layout params for it, while attaching is left to
    // attachToParent.
    View root = inflater.inflate(R.layout.searchhit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SearchhitRowBinding.bind(root);
  }

  public static SearchhitRowBinding bind(View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Example: if hitTextTv is missing, the block is left with id at R.id.hitTextTv, and
    // hitTitleTv is never looked up.
    missingId: {
      id = R.id.hitHeadingTv;
      TextView hitHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (hitHeadingTv == null) {
        break missingId;
      }

      id = R.id.hitTextTv;
      TextView hitTextTv = ViewBindings.findChildViewById(rootView, id);
      if (hitTextTv == null) {
        break missingId;
      }

      id = R.id.hitTitleTv;
      TextView hitTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (hitTitleTv == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it never triggers the missing-view path. The cast
      // fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout searchhitRow = (LinearLayout) rootView;

      return new SearchhitRowBinding((LinearLayout) rootView, hitHeadingTv, hitTextTv, hitTitleTv,
          searchhitRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
