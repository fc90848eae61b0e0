package com.torneren.android.feature_gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.customview.HTVArticleHeaderView;
import com.torneren.android.feature_gallery.R;

/**
 * A view binding class for the layout gallery_slide.xml.
 */
@SuppressWarnings("unused")
public final class GallerySlideBinding implements ViewBinding {
  /**
   * Root container, returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space galleryBottomMarginSpacer;

  /**
   * Guidelines and the Space are bound like any other child, so removing one from the layout makes
   * bind fail even though they draw nothing.
   */
  @NonNull
  public final Guideline gallerySlideGuidelineLeft;

  @NonNull
  public final Guideline gallerySlideGuidelineRight;

  /**
   * The field name drops the underscore of its id gallerySlide_topHeader; the lookup below uses
   * the id as written.
   */
  @NonNull
  public final HTVArticleHeaderView gallerySlideTopHeader;

  @NonNull
  public final FrameLayout galleryTopHalf;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button slideButton;

  @NonNull
  public final TextView slideCaption;

  @NonNull
  public final TextView slideCopyright;

  @NonNull
  public final TextView slideCount;

  @NonNull
  public final TextView slideTitle;

  /**
   * Takes the root plus eleven children; only bind calls it, after every lookup has returned
   * non-null.
   */
  private GallerySlideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space galleryBottomMarginSpacer, @NonNull Guideline gallerySlideGuidelineLeft,
      @NonNull Guideline gallerySlideGuidelineRight,
      @NonNull HTVArticleHeaderView gallerySlideTopHeader, @NonNull FrameLayout galleryTopHalf,
      @NonNull ProgressBar progressBar, @NonNull Button slideButton, @NonNull TextView slideCaption,
      @NonNull TextView slideCopyright, @NonNull TextView slideCount, @NonNull TextView slideTitle) {
    this.rootView = rootView;
    this.galleryBottomMarginSpacer = galleryBottomMarginSpacer;
    this.gallerySlideGuidelineLeft = gallerySlideGuidelineLeft;
    this.gallerySlideGuidelineRight = gallerySlideGuidelineRight;
    this.gallerySlideTopHeader = gallerySlideTopHeader;
    this.galleryTopHalf = galleryTopHalf;
    this.progressBar = progressBar;
    this.slideButton = slideButton;
    this.slideCaption = slideCaption;
    this.slideCopyright = slideCopyright;
    this.slideCount = slideCount;
    this.slideTitle = slideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GallerySlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GallerySlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the inflater returns this root rather than parent and bind
    // receives the slide layout itself.
    View root = inflater.inflate(R.layout.gallery_slide, parent, false);
    if (attachToParent) {
      // Explicit attach; parent must be non-null when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GallerySlideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // With eleven sequential checks, a layout missing both progressBar and slideTitle reports only
    // progressBar, the earlier of the two in this order.
    missingId: {
      id = R.id.galleryBottomMarginSpacer;
      Space galleryBottomMarginSpacer = ViewBindings.findChildViewById(rootView, id);
      if (galleryBottomMarginSpacer == null) {
        break missingId;
      }

      id = R.id.gallerySlideGuidelineLeft;
      Guideline gallerySlideGuidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (gallerySlideGuidelineLeft == null) {
        break missingId;
      }

      id = R.id.gallerySlideGuidelineRight;
      Guideline gallerySlideGuidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (gallerySlideGuidelineRight == null) {
        break missingId;
      }

      id = R.id.gallerySlide_topHeader;
      // The generic lookup casts to the declared type, so a view under this id that is not this
      // header class fails with ClassCastException instead of the missing-view error.
      HTVArticleHeaderView gallerySlideTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (gallerySlideTopHeader == null) {
        break missingId;
      }

      id = R.id.gallery_top_half;
      FrameLayout galleryTopHalf = ViewBindings.findChildViewById(rootView, id);
      if (galleryTopHalf == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Bound like the text views; nothing here sets its visibility or progress.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.slideButton;
      Button slideButton = ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }

      id = R.id.slideCaption;
      TextView slideCaption = ViewBindings.findChildViewById(rootView, id);
      if (slideCaption == null) {
        break missingId;
      }

      id = R.id.slideCopyright;
      TextView slideCopyright = ViewBindings.findChildViewById(rootView, id);
      if (slideCopyright == null) {
        break missingId;
      }

      id = R.id.slideCount;
      TextView slideCount = ViewBindings.findChildViewById(rootView, id);
      if (slideCount == null) {
        break missingId;
      }

      id = R.id.slideTitle;
      TextView slideTitle = ViewBindings.findChildViewById(rootView, id);
      if (slideTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new GallerySlideBinding((ConstraintLayout) rootView, galleryBottomMarginSpacer,
          gallerySlideGuidelineLeft, gallerySlideGuidelineRight, gallerySlideTopHeader,
          galleryTopHalf, progressBar, slideButton, slideCaption, slideCopyright, slideCount,
          slideTitle);
    }
    // getResourceName expands the last assigned id into its resource name; an id unknown to the
    // resources would instead raise Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as NullPointerException, in keeping with the non-null guarantee
    // on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
