/*
 * Wraps an inflated layout whose root is a FrameLayout and exposes thirteen of its views as final
 * fields: twelve children found by id, plus the root under a second name. Both inflate overloads
 * end in bind. bind looks up every required child in a fixed order and throws at the first one
 * that is absent. Otherwise it calls the private constructor, so an instance exists only when
 * every view was found. Nothing changes after construction; callers read the fields directly.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import torneren.android.feature_common.R;

public final class LoadingContainerTopMarginBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; private, so callers reach it only through the
   * ViewBinding interface.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout errorContainer;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorMessageHeader;

  @NonNull
  public final TextView errorRefreshMessage;

  @NonNull
  public final RelativeLayout errorTimeoutContainer;

  /**
   * Same object as rootView: bind casts the root rather than searching for it, so this field needs
   * no id check.
   */
  @NonNull
  public final FrameLayout loadingContainerRoot;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView timeoutImage;

  @NonNull
  public final TextView timeoutMessage;

  @NonNull
  public final TextView timeoutRefreshMessage;

  @NonNull
  public final TextView timeoutTextHeader;

  private LoadingContainerTopMarginBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout errorContainer, @NonNull ImageView errorImage,
      @NonNull TextView errorMessage, @NonNull TextView errorMessageHeader,
      @NonNull TextView errorRefreshMessage, @NonNull RelativeLayout errorTimeoutContainer,
      @NonNull FrameLayout loadingContainerRoot, @NonNull RelativeLayout loadingView,
      @NonNull ProgressBar progressBar, @NonNull ImageView timeoutImage,
      @NonNull TextView timeoutMessage, @NonNull TextView timeoutRefreshMessage,
      @NonNull TextView timeoutTextHeader) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorMessageHeader = errorMessageHeader;
    this.errorRefreshMessage = errorRefreshMessage;
    this.errorTimeoutContainer = errorTimeoutContainer;
    this.loadingContainerRoot = loadingContainerRoot;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.timeoutImage = timeoutImage;
    this.timeoutMessage = timeoutMessage;
    this.timeoutRefreshMessage = timeoutRefreshMessage;
    this.timeoutTextHeader = timeoutTextHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingContainerTopMarginBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a tree with no parent for layout params; the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingContainerTopMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // false and the root is added by addView below, so attachToParent true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.loading_container_top_margin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingContainerTopMarginBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the shared exit after the labeled block can report
    // which view was missing.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and reaching the return
    // means every check passed. Checks run in the listed order, so the first absent id is the one
    // reported: with both error_image and progressBar absent, the message names error_image.
    missingId: {
      id = R.id.error_container;
      RelativeLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_message_header;
      TextView errorMessageHeader = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageHeader == null) {
        break missingId;
      }

      id = R.id.error_refresh_message;
      TextView errorRefreshMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorRefreshMessage == null) {
        break missingId;
      }

      id = R.id.error_timeout_container;
      RelativeLayout errorTimeoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorTimeoutContainer == null) {
        break missingId;
      }

      // The root itself, cast without a check; a root that is not a FrameLayout throws
      // ClassCastException here, not the missing-view error.
      FrameLayout loadingContainerRoot = (FrameLayout) rootView;

      id = R.id.loadingView;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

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

      return new LoadingContainerTopMarginBinding((FrameLayout) rootView, errorContainer,
          errorImage, errorMessage, errorMessageHeader, errorRefreshMessage, errorTimeoutContainer,
          loadingContainerRoot, loadingView, progressBar, timeoutImage, timeoutMessage,
          timeoutRefreshMessage, timeoutTextHeader);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // a missing required view is reported as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
