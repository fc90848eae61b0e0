/*
 * Binds the include_searchbar layout, a search bar with a text field, a run button, a reset
 * control and an icon, to typed fields. It works on its own through inflate, or inside
 * ActivitySearchBinding, whose bind passes it the view found under R.id.searchBarContainer. bind
 * needs all five children and a LinearLayout root; the first missing child ends the lookups with a
 * NullPointerException naming it.
 */
package com.torneren.android.feature_search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_search.R;

public final class IncludeSearchbarBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView expandItemIcon;

  /**
   * Found by its own id lookup in bind and kept apart from the root stored in rootView.
   */
  public final LinearLayout searchBarRoot;

  public final EditText searchEdit;

  public final Button searchExecuteBt;

  public final TextView searchQueryReset;

  private IncludeSearchbarBinding(LinearLayout rootView, ImageView expandItemIcon,
      LinearLayout searchBarRoot, EditText searchEdit, Button searchExecuteBt,
      TextView searchQueryReset) {
    this.rootView = rootView;
    this.expandItemIcon = expandItemIcon;
    this.searchBarRoot = searchBarRoot;
    this.searchEdit = searchEdit;
    this.searchExecuteBt = searchExecuteBt;
    this.searchQueryReset = searchQueryReset;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IncludeSearchbarBinding inflate(LayoutInflater inflater) {
    return IncludeSearchbarBinding.inflate(inflater, null, false);
  }

  public static IncludeSearchbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.include_searchbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return IncludeSearchbarBinding.bind(root);
  }

  public static IncludeSearchbarBinding bind(View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A null result breaks out here and leaves id naming the view that was not found; later
    // lookups are skipped.
    missingId: {
      id = R.id.expand_item_icon;
      ImageView expandItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandItemIcon == null) {
        break missingId;
      }

      id = R.id.search_bar_root;
      LinearLayout searchBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (searchBarRoot == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.searchExecuteBt;
      Button searchExecuteBt = ViewBindings.findChildViewById(rootView, id);
      if (searchExecuteBt == null) {
        break missingId;
      }

      id = R.id.search_query_reset;
      TextView searchQueryReset = ViewBindings.findChildViewById(rootView, id);
      if (searchQueryReset == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root, including a view passed in from ActivitySearchBinding, is not a LinearLayout.
      return new IncludeSearchbarBinding((LinearLayout) rootView, expandItemIcon, searchBarRoot,
          searchEdit, searchExecuteBt, searchQueryReset);
    }
    // Example: a layout lacking searchExecuteBt leaves id at R.id.searchExecuteBt after three
    // successful lookups, and that id's name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
