/*
 * Gives typed access to the activity_html_detail layout: an app bar, a web view with its progress
 * bar, and an error panel made of a container, an image and three text views. The inflate
 * overloads build the tree and pass its root to bind, which resolves each child in a fixed order.
 * It throws with the name of the first id it cannot find, so a binding either holds all eight
 * children or is never created. The appbar child is exposed through its own AppbarDetailBinding
 * instead of as a raw view.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class ActivityHtmlDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding over the view with R.id.appbar, built by AppbarDetailBinding.bind once that view is
   * found.
   */
  @NonNull
  public final AppbarDetailBinding appbar;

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
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private ActivityHtmlDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppbarDetailBinding appbar, @NonNull RelativeLayout errorContainer,
      @NonNull ImageView errorImage, @NonNull TextView errorMessage,
      @NonNull TextView errorMessageHeader, @NonNull TextView errorRefreshMessage,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.errorContainer = errorContainer;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorMessageHeader = errorMessageHeader;
    this.errorRefreshMessage = errorRefreshMessage;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHtmlDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true; a
   * null parent in that case throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityHtmlDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_html_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHtmlDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the lookup that failed.
    int id;
    // Breaking out of this block skips the return and reaches the error path; lookups run in field
    // order, so with several views absent the first one checked, appbar, is the one reported.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Made only after the null check above, so the nested bind never sees a missing view.
      AppbarDetailBinding binding_appbar = AppbarDetailBinding.bind(appbar);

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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new ActivityHtmlDetailBinding((LinearLayout) rootView, binding_appbar, errorContainer,
          errorImage, errorMessage, errorMessageHeader, errorRefreshMessage, progressBar, webView);
    }
    // Resolves the id held when the block was left; if only webView is missing, id was last set to
    // R.id.webView and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
