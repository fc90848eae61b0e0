/*
 * Holds direct references to the views of the modal_autoplay_videos layout, so callers can reach
 * its two buttons, title and description texts and image without repeated lookups. Either inflate
 * overload inflates the layout and passes the root to bind, which finds each child by id and
 * builds a holder whose fields are final. bind can also be called on a view that was inflated
 * elsewhere. The root must be a ConstraintLayout, and if any required child is missing, bind
 * throws with that child's resource name.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_article_details.R;

public final class ModalAutoplayVideosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind takes both from the cast root, so it is not
   * a separate child view.
   */
  @NonNull
  public final ConstraintLayout autoplayVideosModal;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView imageView;

  private ModalAutoplayVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout autoplayVideosModal, @NonNull Button buttonNo,
      @NonNull Button buttonOk, @NonNull TextView dialogDescription,
      @NonNull TextView dialogTitle, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.autoplayVideosModal = autoplayVideosModal;
    this.buttonNo = buttonNo;
    this.buttonOk = buttonOk;
    this.dialogDescription = dialogDescription;
    this.dialogTitle = dialogTitle;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalAutoplayVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalAutoplayVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot as false, so a non-null parent only supplies layout
    // params. Attaching happens just below and only when requested, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.modal_autoplay_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalAutoplayVideosBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it, and the only
    // other way out is the return. Lookups run in a fixed order, so if both buttons are missing,
    // the error names button_no.
    missingId: {
      ConstraintLayout autoplayVideosModal = (ConstraintLayout) rootView;

      id = R.id.button_no;
      Button buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.dialogDescription;
      TextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ModalAutoplayVideosBinding((ConstraintLayout) rootView, autoplayVideosModal,
          buttonNo, buttonOk, dialogDescription, dialogTitle, imageView);
    }
    // id still holds the first id whose lookup failed. For example, if both buttons resolve but
    // dialogDescription does not, the message names the dialogDescription resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
