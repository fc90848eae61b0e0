/*
 * Binds the article_headline_item layout, a RelativeLayout root with one headline TextView. The
 * inflate overloads inflate the layout and call bind, which throws if the headline view is not
 * found.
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

public final class ArticleHeadlineItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView relatedMediaHeadline;

  /**
   * Private, so instances only come from bind, after the headline view has been found.
   */
  private ArticleHeadlineItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView relatedMediaHeadline) {
    this.rootView = rootView;
    this.relatedMediaHeadline = relatedMediaHeadline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHeadlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHeadlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.article_headline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHeadlineItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup, so a break here always reports related_media_headline.
    missingId: {
      id = R.id.related_media_headline;
      TextView relatedMediaHeadline = ViewBindings.findChildViewById(rootView, id);
      if (relatedMediaHeadline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ArticleHeadlineItemBinding((RelativeLayout) rootView, relatedMediaHeadline);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
