/*
 * Binds the chat_answer layout, whose only view is a Button that serves as both the root and the
 * answer button. inflate builds the view unattached, adds it to the parent when asked, and hands
 * it to bind. bind casts the root and wraps it, so both fields always hold the same Button.
 */
package com.torneren.android.feature_df_onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torneren.android.feature_df_onboarding.R;

/**
 * A view binding class for the layout chat_answer.xml, whose root is the answer button
 * (id answerBt).
 */
@SuppressWarnings("unused")
public final class ChatAnswerBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  /**
   * Same object as rootView, since the layout's root carries this id.
   */
  @NonNull
  public final Button answerBt;

  private ChatAnswerBinding(@NonNull Button rootView, @NonNull Button answerBt) {
    this.rootView = rootView;
    this.answerBt = answerBt;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets that parent's LayoutParams, but attaching is always
    // done by hand afterwards; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAnswerBinding bind(@NonNull View rootView) {
    // Any View passes this check, but the cast below throws ClassCastException when the root is
    // not a Button.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root itself is the answer button, so it is cast rather than looked up.
    Button answerBt = (Button) rootView;
    return new ChatAnswerBinding((Button) rootView, answerBt);
  }
}
