/*
 * Binds a layout whose root is a LinearLayout and exposes that root twice, as mrecAdContainer and
 * through getRoot, plus one LinearLayout child with id mrecAd. bind checks that child and throws
 * if it is absent; otherwise the private constructor stores the three references.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import torneren.android.feature_common.R;

public final class MrecAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mrecAd;

  @NonNull
  public final LinearLayout mrecAdContainer;

  private MrecAdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mrecAd,
      @NonNull LinearLayout mrecAdContainer) {
    this.rootView = rootView;
    this.mrecAd = mrecAd;
    this.mrecAdContainer = mrecAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MrecAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MrecAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here and addView does the attaching, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.mrec_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MrecAdBinding bind(@NonNull View rootView) {
    // With a single required child there is no shared exit; the failure is thrown in place with
    // the id's full resource name.
    LinearLayout mrecAd = ViewBindings.findChildViewById(rootView, R.id.mrecAd);
    if (mrecAd == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.mrecAd)));
    }

    // Unchecked cast made after the lookup, so a root that is not a LinearLayout passes the search
    // and then throws ClassCastException.
    LinearLayout mrecAdContainer = (LinearLayout) rootView;

    return new MrecAdBinding((LinearLayout) rootView, mrecAd, mrecAdContainer);
  }
}
