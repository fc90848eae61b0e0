/*
 * Binds a layout whose root is a ConstraintLayout and exposes that root plus a TextView and a
 * ProgressBar found under it. The inflate overloads feed bind, which checks both children in order
 * and throws on the first one missing, so an instance always holds three non-null views.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import torneren.android.feature_common.R;

public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself under a second name; bind casts it rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final TextView loadingViewText;

  @NonNull
  public final ProgressBar progressBar;

  private LoadingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loadingView, @NonNull TextView loadingViewText,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.loadingViewText = loadingViewText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but attaches through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of another type throws ClassCastException before any child
      // id is checked.
      ConstraintLayout loadingView = (ConstraintLayout) rootView;
      id = R.id.loadingView_text;
      TextView loadingViewText = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new LoadingViewBinding((ConstraintLayout) rootView, loadingView, loadingViewText,
          progressBar);
    }
    // Reached only by a break, with id still holding the lookup that failed: for example,
    // loadingView_text when the text view is absent, even if progressBar is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
