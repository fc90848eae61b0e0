/*
 * Binds the nativo_video_ad layout, which holds playback controls, a progress bar, a frame, texts
 * and an ad-choices image, to final fields. inflate creates the tree and hands the root to bind.
 * bind checks nine children by id in a fixed order, then builds the holder or throws for the first
 * one missing. The root must be a ConstraintLayout, and it is stored twice: as rootView and as
 * nativoVideoTextureViewContainer. No playback state or listeners live here, so callers own all
 * behavior of these views.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_article_details.R;

public final class NativoVideoAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView nativoVideoAdChoicesIV;

  @NonNull
  public final TextView nativoVideoAuthorNameTV;

  /**
   * Looked up by id like the other children. The class adds nothing to it, so whatever goes into
   * this frame is up to the caller.
   */
  @NonNull
  public final FrameLayout nativoVideoFrame;

  @NonNull
  public final ImageView nativoVideoPlayIV;

  @NonNull
  public final TextView nativoVideoPreviewTextTV;

  @NonNull
  public final ImageView nativoVideoRestartIV;

  @NonNull
  public final TextView nativoVideoSponsoredIndicator;

  /**
   * This field is the root view itself, the same object that getRoot returns, not a nested
   * container.
   */
  @NonNull
  public final ConstraintLayout nativoVideoTextureViewContainer;

  /**
   * The field name is camelCase, but its resource id is nativoVideoTextureView_progress_bar.
   * Search the layout by that id, not by the field name.
   */
  @NonNull
  public final ProgressBar nativoVideoTextureViewProgressBar;

  @NonNull
  public final TextView nativoVideoTitle;

  private NativoVideoAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView nativoVideoAdChoicesIV, @NonNull TextView nativoVideoAuthorNameTV,
      @NonNull FrameLayout nativoVideoFrame, @NonNull ImageView nativoVideoPlayIV,
      @NonNull TextView nativoVideoPreviewTextTV, @NonNull ImageView nativoVideoRestartIV,
      @NonNull TextView nativoVideoSponsoredIndicator,
      @NonNull ConstraintLayout nativoVideoTextureViewContainer,
      @NonNull ProgressBar nativoVideoTextureViewProgressBar, @NonNull TextView nativoVideoTitle) {
    this.rootView = rootView;
    this.nativoVideoAdChoicesIV = nativoVideoAdChoicesIV;
    this.nativoVideoAuthorNameTV = nativoVideoAuthorNameTV;
    this.nativoVideoFrame = nativoVideoFrame;
    this.nativoVideoPlayIV = nativoVideoPlayIV;
    this.nativoVideoPreviewTextTV = nativoVideoPreviewTextTV;
    this.nativoVideoRestartIV = nativoVideoRestartIV;
    this.nativoVideoSponsoredIndicator = nativoVideoSponsoredIndicator;
    this.nativoVideoTextureViewContainer = nativoVideoTextureViewContainer;
    this.nativoVideoTextureViewProgressBar = nativoVideoTextureViewProgressBar;
    this.nativoVideoTitle = nativoVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativoVideoAdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativoVideoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, because attachToRoot is false, so a non-null parent
    // only provides layout params. Attaching happens only in the branch below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.nativo_video_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativoVideoAdBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Breaking out of this block on any null lookup jumps to the throw, and the return is the only
    // normal exit. With the fixed order, if both the play and restart images are missing, the
    // error names nativoVideoPlayIV.
    missingId: {
      id = R.id.nativoVideoAdChoicesIV;
      ImageView nativoVideoAdChoicesIV = ViewBindings.findChildViewById(rootView, id);
      if (nativoVideoAdChoicesIV == null) {
        break missingId;
      }

      id = R.id.nativoVideoAuthorNameTV;
      TextView nativoVideoAuthorNameTV = ViewBindings.findChildViewById(rootView, id);
      if (nativoVideoAuthorNameTV == null) {
        break missingId;
      }

      id = R.id.nativoVideoFrame;
      FrameLayout nativoVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativoVideoFrame == null) {
        break missingId;
      }

      id = R.id.nativoVideoPlayIV;
      ImageView nativoVideoPlayIV = ViewBindings.findChildViewById(rootView, id);
      if (nativoVideoPlayIV == null) {
        break missingId;
      }

      id = R.id.nativoVideoPreviewTextTV;
      TextView nativoVideoPreviewTextTV = ViewBindings.findChildViewById(rootView, id);
      if (nativoVideoPreviewTextTV == null) {
        break missingId;
      }

      id = R.id.nativoVideoRestartIV;
      ImageView nativoVideoRestartIV = ViewBindings.findChildViewById(rootView, id);
      if (nativoVideoRestartIV == null) {
        break missingId;
      }

      id = R.id.nativoVideoSponsoredIndicator;
      TextView nativoVideoSponsoredIndicator = ViewBindings.findChildViewById(rootView, id);
      if (nativoVideoSponsoredIndicator == null) {
        break missingId;
      }

      // The cast runs only after seven lookups have succeeded. A non-ConstraintLayout root with a
      // missing ad-choices view still reports the missing id first, while one with all views
      // present fails here with a ClassCastException.
      ConstraintLayout nativoVideoTextureViewContainer = (ConstraintLayout) rootView;

      id = R.id.nativoVideoTextureView_progress_bar;
      ProgressBar nativoVideoTextureViewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (nativoVideoTextureViewProgressBar == null) {
        break missingId;
      }

      id = R.id.nativoVideoTitle;
      TextView nativoVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativoVideoTitle == null) {
        break missingId;
      }

      return new NativoVideoAdBinding((ConstraintLayout) rootView, nativoVideoAdChoicesIV,
          nativoVideoAuthorNameTV, nativoVideoFrame, nativoVideoPlayIV, nativoVideoPreviewTextTV,
          nativoVideoRestartIV, nativoVideoSponsoredIndicator, nativoVideoTextureViewContainer,
          nativoVideoTextureViewProgressBar, nativoVideoTitle);
    }
    // id holds the first id whose lookup failed, and getResourceName turns it into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
