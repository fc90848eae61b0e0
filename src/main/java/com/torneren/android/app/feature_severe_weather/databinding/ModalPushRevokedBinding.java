/*
 * Connects the push-revoked modal layout to typed fields for its root container and its two
 * buttons. inflate builds R.layout.modal_push_revoked and passes the tree to bind. bind finds the
 * two buttons below the root and then creates the binding; a missing button ends in a
 * NullPointerException that names its resource.
 */
package com.torneren.android.app.feature_severe_weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.feature_severe_weather.R;

public final class ModalPushRevokedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so changes made through either, such as visibility, apply to the
   * whole modal.
   */
  @NonNull
  public final LinearLayout permissionsChangedModal;

  @NonNull
  public final Button pushRevokedModalNoBt;

  @NonNull
  public final Button pushRevokedModalOkBt;

  private ModalPushRevokedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout permissionsChangedModal, @NonNull Button pushRevokedModalNoBt,
      @NonNull Button pushRevokedModalOkBt) {
    this.rootView = rootView;
    this.permissionsChangedModal = permissionsChangedModal;
    this.pushRevokedModalNoBt = pushRevokedModalNoBt;
    this.pushRevokedModalOkBt = pushRevokedModalOkBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalPushRevokedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. The inflater itself never attaches, so the root
   * is added at most once, before bind checks the buttons.
   */
  @NonNull
  public static ModalPushRevokedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modal_push_revoked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalPushRevokedBinding bind(@NonNull View rootView) {
    // The root view itself is the permissionsChangedModal container.
    LinearLayout permissionsChangedModal = (LinearLayout) rootView;

    int id;
    // The No button is looked up before the Ok button, so if both are missing the error names
    // pushRevokedModal_NoBt.
    missingId: {
      id = R.id.pushRevokedModal_NoBt;
      Button pushRevokedModalNoBt = ViewBindings.findChildViewById(rootView, id);
      if (pushRevokedModalNoBt == null) {
        break missingId;
      }

      id = R.id.pushRevokedModal_OkBt;
      Button pushRevokedModalOkBt = ViewBindings.findChildViewById(rootView, id);
      if (pushRevokedModalOkBt == null) {
        break missingId;
      }

      // rootView is cast a second time here. Both casts test the same object, so a root that is
      // not a LinearLayout already fails at the first cast, before any lookup.
      return new ModalPushRevokedBinding((LinearLayout) rootView, permissionsChangedModal,
          pushRevokedModalNoBt, pushRevokedModalOkBt);
    }
    // Resolves the id of the failed lookup to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
