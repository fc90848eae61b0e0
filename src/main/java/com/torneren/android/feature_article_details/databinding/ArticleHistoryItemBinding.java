/*
 * Binds the article_history_item layout: a FrameLayout root with four TextViews, coidTV,
 * durationTV, endTimeTV and startTimeTV. The inflate overloads create the tree and pass its root
 * to bind. bind finds each TextView among the root's descendants and returns a binding holding all
 * four, or throws naming the first one it cannot find.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_article_details.R;

public final class ArticleHistoryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView coidTV;

  @NonNull
  public final TextView durationTV;

  @NonNull
  public final TextView endTimeTV;

  @NonNull
  public final TextView startTimeTV;

  private ArticleHistoryItemBinding(@NonNull FrameLayout rootView, @NonNull TextView coidTV,
      @NonNull TextView durationTV, @NonNull TextView endTimeTV, @NonNull TextView startTimeTV) {
    this.rootView = rootView;
    this.coidTV = coidTV;
    this.durationTV = durationTV;
    this.endTimeTV = endTimeTV;
    this.startTimeTV = startTimeTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the layout params declared on the layout's root element are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned view is always the layout root that
    // bind expects. The explicit addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.article_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is reassigned before each search, so breaking out leaves it naming the first
    // TextView not found, in the order coidTV, durationTV, endTimeTV, startTimeTV.
    missingId: {
      id = R.id.coidTV;
      TextView coidTV = ViewBindings.findChildViewById(rootView, id);
      if (coidTV == null) {
        break missingId;
      }

      id = R.id.durationTV;
      TextView durationTV = ViewBindings.findChildViewById(rootView, id);
      if (durationTV == null) {
        break missingId;
      }

      id = R.id.endTimeTV;
      TextView endTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTV == null) {
        break missingId;
      }

      id = R.id.startTimeTV;
      TextView startTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTV == null) {
        break missingId;
      }

      return new ArticleHistoryItemBinding((FrameLayout) rootView, coidTV, durationTV, endTimeTV,
          startTimeTV);
    }
    // A missing view is reported as a NullPointerException carrying the resource name, for example
    // the durationTV entry if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
