/*
 * Binds a layout whose root is a LinearLayout holding a TextView with id toast_text, and exposes
 * the root as toastLayoutRoot and the text view as toastText. Both inflate overloads end in bind,
 * which succeeds only when that text view is found under the root.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import torneren.android.feature_common.R;

public final class ToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout toastLayoutRoot;

  @NonNull
  public final TextView toastText;

  private ToastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout toastLayoutRoot,
      @NonNull TextView toastText) {
    this.rootView = rootView;
    this.toastLayoutRoot = toastLayoutRoot;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; the root is attached by addView, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    // The cast happens before the lookup, so a wrong root type throws ClassCastException before
    // the missing-view check, the reverse of the order in MrecAdBinding.
    LinearLayout toastLayoutRoot = (LinearLayout) rootView;

    TextView toastText = ViewBindings.findChildViewById(rootView, R.id.toast_text);
    if (toastText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.toast_text)));
    }

    return new ToastBinding((LinearLayout) rootView, toastLayoutRoot, toastText);
  }
}
