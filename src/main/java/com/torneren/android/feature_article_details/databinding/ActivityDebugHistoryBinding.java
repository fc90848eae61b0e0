/*
 * Binds the debug history layout: a ConstraintLayout root holding a title TextView, a description
 * TextView and a RecyclerView, all three required. Callers either inflate the layout or pass an
 * already inflated root to bind. bind looks up each child by id and throws if one is missing.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_article_details.R;

public final class ActivityDebugHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleHistoryDesc;

  @NonNull
  public final RecyclerView articleHistoryRecycler;

  @NonNull
  public final TextView articleHistoryTitle;

  private ActivityDebugHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleHistoryDesc, @NonNull RecyclerView articleHistoryRecycler,
      @NonNull TextView articleHistoryTitle) {
    this.rootView = rootView;
    this.articleHistoryDesc = articleHistoryDesc;
    this.articleHistoryRecycler = articleHistoryRecycler;
    this.articleHistoryTitle = articleHistoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * view itself when asked. Passing attachToParent true with a null parent fails with a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityDebugHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugHistoryBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the id of the
    // missing view for the error message below.
    missingId: {
      id = R.id.articleHistory_desc;
      TextView articleHistoryDesc = ViewBindings.findChildViewById(rootView, id);
      if (articleHistoryDesc == null) {
        break missingId;
      }

      id = R.id.articleHistory_recycler;
      RecyclerView articleHistoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (articleHistoryRecycler == null) {
        break missingId;
      }

      id = R.id.articleHistory_title;
      TextView articleHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleHistoryTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException if bind is given a
      // view of another type.
      return new ActivityDebugHistoryBinding((ConstraintLayout) rootView, articleHistoryDesc,
          articleHistoryRecycler, articleHistoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
