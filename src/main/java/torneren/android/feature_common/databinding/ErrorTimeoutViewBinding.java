/*
 * Wraps an inflated error_timeout_view layout, exposing its root ConstraintLayout and four
 * required children as final fields. Both inflate overloads end in bind. bind looks up each child
 * by id in a fixed order and builds the object only when all four are found; otherwise it throws
 * with the missing view's resource name.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import torneren.android.feature_common.R;

public final class ErrorTimeoutViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind fills this with the root view itself, so it and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout errorTimeoutContainer;

  @NonNull
  public final ImageView timeoutImage;

  @NonNull
  public final TextView timeoutMessage;

  @NonNull
  public final TextView timeoutRefreshMessage;

  @NonNull
  public final TextView timeoutTextHeader;

  private ErrorTimeoutViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout errorTimeoutContainer, @NonNull ImageView timeoutImage,
      @NonNull TextView timeoutMessage, @NonNull TextView timeoutRefreshMessage,
      @NonNull TextView timeoutTextHeader) {
    this.rootView = rootView;
    this.errorTimeoutContainer = errorTimeoutContainer;
    this.timeoutImage = timeoutImage;
    this.timeoutMessage = timeoutMessage;
    this.timeoutRefreshMessage = timeoutRefreshMessage;
    this.timeoutTextHeader = timeoutTextHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container.
   */
  @NonNull
  public static ErrorTimeoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToRoot false lets parent only supply LayoutParams for the root; the add happens
   * by hand below. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ErrorTimeoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_timeout_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorTimeoutViewBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException, not the missing-view error.
      ConstraintLayout errorTimeoutContainer = (ConstraintLayout) rootView;

      // id is set before each search so a break leaves it naming the failed view; with
      // timeout_message absent, the exception names that id and the two lookups after it never
      // run.
      id = R.id.timeout_image;
      ImageView timeoutImage = ViewBindings.findChildViewById(rootView, id);
      if (timeoutImage == null) {
        break missingId;
      }

      id = R.id.timeout_message;
      TextView timeoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (timeoutMessage == null) {
        break missingId;
      }

      id = R.id.timeout_refresh_message;
      TextView timeoutRefreshMessage = ViewBindings.findChildViewById(rootView, id);
      if (timeoutRefreshMessage == null) {
        break missingId;
      }

      id = R.id.timeout_text_header;
      TextView timeoutTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (timeoutTextHeader == null) {
        break missingId;
      }

      return new ErrorTimeoutViewBinding((ConstraintLayout) rootView, errorTimeoutContainer,
          timeoutImage, timeoutMessage, timeoutRefreshMessage, timeoutTextHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
