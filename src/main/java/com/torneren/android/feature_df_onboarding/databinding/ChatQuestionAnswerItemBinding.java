/*
 * Wraps a question-and-answer chat item, giving typed access to its bubble, the question text and
 * the RecyclerView that holds the answer options. inflate builds the view from the
 * chat_question_answer_item layout and hands it to bind. bind finds each child by id in turn and
 * constructs the binding only when all are found. A missing child stops the lookups and raises an
 * exception naming its id, so a returned binding never holds a null view.
 */
package com.torneren.android.feature_df_onboarding.databinding;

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

import com.torneren.android.feature_df_onboarding.R;

/**
 * A view binding class for the layout chat_question_answer_item.xml.
 */
@SuppressWarnings("unused")
public final class ChatQuestionAnswerItemBinding implements ViewBinding {
  /**
   * Same reference as chatQuestionAnswerRoot; getRoot exposes it under the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View chatQuestionAnswerBubble;

  /**
   * Only the view reference is bound; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView chatQuestionAnswerOptionsRecycler;

  @NonNull
  public final TextView chatQuestionAnswerQuestionTV;

  @NonNull
  public final ConstraintLayout chatQuestionAnswerRoot;

  private ChatQuestionAnswerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View chatQuestionAnswerBubble,
      @NonNull RecyclerView chatQuestionAnswerOptionsRecycler,
      @NonNull TextView chatQuestionAnswerQuestionTV,
      @NonNull ConstraintLayout chatQuestionAnswerRoot) {
    this.rootView = rootView;
    this.chatQuestionAnswerBubble = chatQuestionAnswerBubble;
    this.chatQuestionAnswerOptionsRecycler = chatQuestionAnswerOptionsRecycler;
    this.chatQuestionAnswerQuestionTV = chatQuestionAnswerQuestionTV;
    this.chatQuestionAnswerRoot = chatQuestionAnswerRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatQuestionAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatQuestionAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply. Attach is false so the inflater
    // returns the item root rather than the parent, which is what bind requires.
    View root = inflater.inflate(R.layout.chat_question_answer_item, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatQuestionAnswerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block doubles as the error path: each break skips the constructor and falls
    // through to the throw with id still set to the lookup that failed.
    missingId: {
      id = R.id.chatQuestionAnswer_bubble;
      View chatQuestionAnswerBubble = ViewBindings.findChildViewById(rootView, id);
      if (chatQuestionAnswerBubble == null) {
        break missingId;
      }

      id = R.id.chatQuestionAnswer_optionsRecycler;
      // findChildViewById searches under rootView and returns null when no view has the id, which
      // triggers the break.
      RecyclerView chatQuestionAnswerOptionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatQuestionAnswerOptionsRecycler == null) {
        break missingId;
      }

      id = R.id.chatQuestionAnswer_questionTV;
      TextView chatQuestionAnswerQuestionTV = ViewBindings.findChildViewById(rootView, id);
      if (chatQuestionAnswerQuestionTV == null) {
        break missingId;
      }

      // Casting the root twice yields one object in two fields; a root that is not a
      // ConstraintLayout throws ClassCastException before any binding exists.
      ConstraintLayout chatQuestionAnswerRoot = (ConstraintLayout) rootView;

      return new ChatQuestionAnswerItemBinding((ConstraintLayout) rootView,
          chatQuestionAnswerBubble, chatQuestionAnswerOptionsRecycler, chatQuestionAnswerQuestionTV,
          chatQuestionAnswerRoot);
    }
    // Resolves the failing id to its resource name, so the message reads as a name rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
