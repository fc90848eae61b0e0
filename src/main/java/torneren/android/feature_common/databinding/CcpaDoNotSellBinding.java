/*
 * Holds a typed reference to the TextView ccpaLinkTextTv inside the ccpa_do_not_sell layout, which
 * is rooted at a LinearLayout. The inflate overloads inflate the layout and pass the view to bind.
 * bind returns a binding if the child is found and otherwise throws a NullPointerException naming
 * the missing id.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import torneren.android.feature_common.R;

/**
 * A view binding and inflater to bind {@link R.layout.ccpa_do_not_sell} to its children views.
 */
public final class CcpaDoNotSellBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final TextView ccpaLinkTextTv;

  private CcpaDoNotSellBinding(LinearLayout rootView, TextView ccpaLinkTextTv) {
    this.rootView = rootView;
    this.ccpaLinkTextTv = ccpaLinkTextTv;
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  public static CcpaDoNotSellBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CcpaDoNotSellBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the view is attached only by the addView below; attachToParent
    // true requires a non-null parent.
    View view = inflater.inflate(R.layout.ccpa_do_not_sell, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return CcpaDoNotSellBinding.bind(view);
  }

  public static CcpaDoNotSellBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ccpaLinkTextTv;
      TextView ccpaLinkTextTv = ViewBindings.findChildViewById(rootView, id);
      if (ccpaLinkTextTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new CcpaDoNotSellBinding((LinearLayout) rootView, ccpaLinkTextTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
