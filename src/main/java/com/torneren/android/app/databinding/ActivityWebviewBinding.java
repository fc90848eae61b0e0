/*
 * Binds the views of the activity_webview layout, including the web view, its progress bar and a
 * group of error views, to typed fields. The inflate overloads inflate the layout and delegate to
 * bind, which looks up each child by id in a fixed order. bind wraps the appbar child with
 * AppbarContentBinding.bind, which checks that view's own children in turn. If any required view
 * is missing, bind throws instead of returning a partial binding.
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

public final class ActivityWebviewBinding implements ViewBinding {
  /**
   * The layout root; bind casts it to RelativeLayout, so the layout's top view must be of that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adFragContainer;

  /**
   * Holds a nested binding made from the appbar child, giving access to the back arrow, title,
   * save and share views inside it.
   */
  @NonNull
  public final AppbarContentBinding appbar;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * The error views (container, image, header, message and refresh message) are separate required
   * fields, so removing any one from the layout makes bind throw.
   */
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

  private ActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adFragContainer, @NonNull AppbarContentBinding appbar,
      @NonNull RelativeLayout contentLayout, @NonNull RelativeLayout errorContainer,
      @NonNull ImageView errorImage, @NonNull TextView errorMessage,
      @NonNull TextView errorMessageHeader, @NonNull TextView errorRefreshMessage,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.adFragContainer = adFragContainer;
    this.appbar = appbar;
    this.contentLayout = contentLayout;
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens below, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so the code after this block can report the one that
    // failed. The lookups run top to bottom, so a missing error_message is reported before a
    // missing webView.
    missingId: {
      id = R.id.ad_frag_container;
      LinearLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (adFragContainer == null) {
        break missingId;
      }

      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // AppbarContentBinding.bind throws its own NullPointerException if the appbar lacks one of
      // its four children. That error names the inner id and is raised before any later lookup
      // here runs.
      AppbarContentBinding binding_appbar = AppbarContentBinding.bind(appbar);

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.errorContainer;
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

      // The cast to RelativeLayout throws ClassCastException if the root has another type, even
      // after every child was found.
      return new ActivityWebviewBinding((RelativeLayout) rootView, adFragContainer, binding_appbar,
          contentLayout, errorContainer, errorImage, errorMessage, errorMessageHeader,
          errorRefreshMessage, progressBar, webView);
    }
    // Runs only after a break; the resource name of the last id assigned identifies which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
