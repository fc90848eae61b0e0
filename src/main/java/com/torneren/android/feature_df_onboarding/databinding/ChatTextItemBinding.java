/*
 * Binds the chat_text_item layout: a ConstraintLayout root that doubles as the bubble root and
 * holds the message TextView. inflate creates the view unattached and adds it to the parent when
 * asked, then bind looks up the TextView by id and builds the binding. When the TextView is
 * absent, bind throws a NullPointerException naming the missing view's resource.
 */
package com.torneren.android.feature_df_onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_df_onboarding.R;

/**
 * A view binding class for the layout chat_text_item.xml.
 */
@SuppressWarnings("unused")
public final class ChatTextItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since the layout's root carries the id chatBubble_root.
   */
  @NonNull
  public final ConstraintLayout chatBubbleRoot;

  @NonNull
  public final TextView chatBubbleMessageTV;

  private ChatTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatBubbleRoot, @NonNull TextView chatBubbleMessageTV) {
    this.rootView = rootView;
    this.chatBubbleRoot = chatBubbleRoot;
    this.chatBubbleMessageTV = chatBubbleMessageTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTextItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every missing-view check one jump target, the error path after it,
    // and id records which lookup failed.
    missingId: {
      // The root is cast rather than looked up because it carries chatBubble_root itself; a root
      // that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout chatBubbleRoot = (ConstraintLayout) rootView;

      id = R.id.chatBubble_messageTV;
      // Returns null instead of throwing when no child has this id, which sends control to the
      // error path.
      TextView chatBubbleMessageTV = ViewBindings.findChildViewById(rootView, id);
      if (chatBubbleMessageTV == null) {
        break missingId;
      }

      return new ChatTextItemBinding((ConstraintLayout) rootView, chatBubbleRoot,
          chatBubbleMessageTV);
    }
    // getResourceName turns the numeric id back into its full package:type/name form, so the
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
