/*
 * Wraps an inflated end-of-conversation chat item and exposes its bubble view, close button and
 * message text as typed fields. Both inflate overloads funnel into bind. bind looks up each child
 * by id in a fixed order and builds an instance only when all of them are present; otherwise it
 * throws, naming the first id it could not find. All fields are final, so a binding holds the same
 * views for its whole life.
 */
package com.torneren.android.feature_df_onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_df_onboarding.R;

/**
 * A view binding class for the layout chat_end_conversation_item.xml.
 */
@SuppressWarnings("unused")
public final class ChatEndConversationItemBinding implements ViewBinding {
  /**
   * Same object as chatEndConversationRoot; kept privately so getRoot can return it as the
   * ViewBinding root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View chatEndConversationBubble;

  @NonNull
  public final Button chatEndConversationCloseBT;

  @NonNull
  public final TextView chatEndConversationMessageTV;

  @NonNull
  public final ConstraintLayout chatEndConversationRoot;

  /**
   * Only reached from bind after every lookup succeeded, so no field is ever null.
   */
  private ChatEndConversationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View chatEndConversationBubble, @NonNull Button chatEndConversationCloseBT,
      @NonNull TextView chatEndConversationMessageTV,
      @NonNull ConstraintLayout chatEndConversationRoot) {
    this.rootView = rootView;
    this.chatEndConversationBubble = chatEndConversationBubble;
    this.chatEndConversationCloseBT = chatEndConversationCloseBT;
    this.chatEndConversationMessageTV = chatEndConversationMessageTV;
    this.chatEndConversationRoot = chatEndConversationRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatEndConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-supplied layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatEndConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the parent shape the layout params, while
    // the returned view stays the item root rather than the parent. Attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.chat_end_conversation_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatEndConversationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this block to the throw below, skipping the constructor. For
    // example, if the bubble is found but the close button is missing, id is left at
    // R.id.chatEndConversation_closeBT and that is what gets reported.
    missingId: {
      id = R.id.chatEndConversation_bubble;
      View chatEndConversationBubble = ViewBindings.findChildViewById(rootView, id);
      if (chatEndConversationBubble == null) {
        break missingId;
      }

      id = R.id.chatEndConversation_closeBT;
      Button chatEndConversationCloseBT = ViewBindings.findChildViewById(rootView, id);
      if (chatEndConversationCloseBT == null) {
        break missingId;
      }

      id = R.id.chatEndConversation_messageTV;
      TextView chatEndConversationMessageTV = ViewBindings.findChildViewById(rootView, id);
      if (chatEndConversationMessageTV == null) {
        break missingId;
      }

      // The root is itself the layout container, so it fills both rootView and this field; a root
      // that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout chatEndConversationRoot = (ConstraintLayout) rootView;

      return new ChatEndConversationItemBinding((ConstraintLayout) rootView,
          chatEndConversationBubble, chatEndConversationCloseBT, chatEndConversationMessageTV,
          chatEndConversationRoot);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // That id is the last one assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
