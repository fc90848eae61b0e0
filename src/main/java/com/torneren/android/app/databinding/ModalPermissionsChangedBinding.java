/*
 * Binds modal_permissions_changed, a LinearLayout whose root is itself the view with ID
 * permissionsChangedModal, plus its No and OK buttons. Because of that, the binding exposes the
 * root twice, once through getRoot and once as the public permissionsChangedModal field, and both
 * are the same object. bind therefore looks up only the two buttons by ID, No first. It throws
 * with the name of whichever button is missing first.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class ModalPermissionsChangedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it is never searched for, so it can never be the cause of the
   * missing-view exception.
   */
  @NonNull
  public final LinearLayout permissionsChangedModal;

  @NonNull
  public final Button permissionsChangedModalNoBt;

  @NonNull
  public final Button permissionsChangedModalOkBt;

  private ModalPermissionsChangedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout permissionsChangedModal,
      @NonNull Button permissionsChangedModalNoBt,
      @NonNull Button permissionsChangedModalOkBt) {
    this.rootView = rootView;
    this.permissionsChangedModal = permissionsChangedModal;
    this.permissionsChangedModalNoBt = permissionsChangedModalNoBt;
    this.permissionsChangedModalOkBt = permissionsChangedModalOkBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalPermissionsChangedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalPermissionsChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; addView below is the sole attach step, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.modal_permissions_changed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalPermissionsChangedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root carries this ID, and findChildViewById only searches beneath the root, so the
      // root is cast and taken directly instead of being looked up.
      LinearLayout permissionsChangedModal = (LinearLayout) rootView;

      // The IDs keep an underscore before NoBt and OkBt, while the fields drop it.
      id = R.id.permissionsChangedModal_NoBt;
      Button permissionsChangedModalNoBt = ViewBindings.findChildViewById(rootView, id);
      if (permissionsChangedModalNoBt == null) {
        break missingId;
      }

      id = R.id.permissionsChangedModal_OkBt;
      Button permissionsChangedModalOkBt = ViewBindings.findChildViewById(rootView, id);
      if (permissionsChangedModalOkBt == null) {
        break missingId;
      }

      // rootView is passed twice: once for the private root field and once, already cast above, as
      // permissionsChangedModal.
      return new ModalPermissionsChangedBinding((LinearLayout) rootView, permissionsChangedModal,
          permissionsChangedModalNoBt, permissionsChangedModalOkBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
