/*
 * Binds the nativo_sponsored_page layout, a toolbar and a scroll view holding a title, a byline
 * with author image and text, a preview image and a WebView, to final fields for direct access.
 * inflate builds the view tree and always finishes through bind. bind resolves each child by id in
 * a fixed order and either returns a filled holder or throws for the first missing id. The root
 * must be a ConstraintLayout. This class only looks up views and sets no content, listeners or
 * WebView settings.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_article_details.R;
import com.torneren.android.feature_article_details.ui.views.ArticleDetailToolbar;

public final class NativoSponsoredPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArticleDetailToolbar appbar;

  /**
   * Despite its name, this field is the root ConstraintLayout itself, the same object as rootView,
   * not a LinearLayout child.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final TextView nativoAuthorByTv;

  @NonNull
  public final TextView nativoAuthorNameTv;

  /**
   * This is the byline container. The author text views and the author image are bound as separate
   * fields, so callers can update them without going through it.
   */
  @NonNull
  public final LinearLayout nativoByLine;

  @NonNull
  public final ImageView nativoPreviewIV;

  @NonNull
  public final TextView nativoTitleTv;

  @NonNull
  public final WebView nativoWebview;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final ImageView spAuthorImage;

  private NativoSponsoredPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleDetailToolbar appbar, @NonNull ConstraintLayout linearLayout,
      @NonNull TextView nativoAuthorByTv, @NonNull TextView nativoAuthorNameTv,
      @NonNull LinearLayout nativoByLine, @NonNull ImageView nativoPreviewIV,
      @NonNull TextView nativoTitleTv, @NonNull WebView nativoWebview,
      @NonNull ConstraintLayout relativeLayout2, @NonNull ScrollView scrollView2,
      @NonNull ImageView spAuthorImage) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.linearLayout = linearLayout;
    this.nativoAuthorByTv = nativoAuthorByTv;
    this.nativoAuthorNameTv = nativoAuthorNameTv;
    this.nativoByLine = nativoByLine;
    this.nativoPreviewIV = nativoPreviewIV;
    this.nativoTitleTv = nativoTitleTv;
    this.nativoWebview = nativoWebview;
    this.relativeLayout2 = relativeLayout2;
    this.scrollView2 = scrollView2;
    this.spAuthorImage = spAuthorImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativoSponsoredPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativoSponsoredPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only shapes the layout params. The
    // explicit addView below is the only attach step, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.nativo_sponsored_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativoSponsoredPageBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Any null lookup breaks to the throw after this block, and only a complete set of views
    // reaches the return. Because appbar is looked up first, a layout missing every child reports
    // appbar.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the root's descendants and returns null when no id matches. A
      // view with that id but a different class would fail at the cast to ArticleDetailToolbar,
      // not at the null check.
      ArticleDetailToolbar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // This cast comes after the appbar lookup. A root that is not a ConstraintLayout therefore
      // fails here with a ClassCastException, which skips the missing-view message.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.nativoAuthorByTv;
      TextView nativoAuthorByTv = ViewBindings.findChildViewById(rootView, id);
      if (nativoAuthorByTv == null) {
        break missingId;
      }

      id = R.id.nativoAuthorNameTv;
      TextView nativoAuthorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (nativoAuthorNameTv == null) {
        break missingId;
      }

      id = R.id.nativoByLine;
      LinearLayout nativoByLine = ViewBindings.findChildViewById(rootView, id);
      if (nativoByLine == null) {
        break missingId;
      }

      id = R.id.nativoPreviewIV;
      ImageView nativoPreviewIV = ViewBindings.findChildViewById(rootView, id);
      if (nativoPreviewIV == null) {
        break missingId;
      }

      id = R.id.nativoTitleTv;
      TextView nativoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (nativoTitleTv == null) {
        break missingId;
      }

      id = R.id.nativoWebview;
      WebView nativoWebview = ViewBindings.findChildViewById(rootView, id);
      if (nativoWebview == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      ConstraintLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.sp_author_image;
      ImageView spAuthorImage = ViewBindings.findChildViewById(rootView, id);
      if (spAuthorImage == null) {
        break missingId;
      }

      return new NativoSponsoredPageBinding((ConstraintLayout) rootView, appbar, linearLayout,
          nativoAuthorByTv, nativoAuthorNameTv, nativoByLine, nativoPreviewIV, nativoTitleTv,
          nativoWebview, relativeLayout2, scrollView2, spAuthorImage);
    }
    // Turns the numeric id of the first failed lookup into its resource name, so the error reads
    // like the layout id, for example sp_author_image when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
