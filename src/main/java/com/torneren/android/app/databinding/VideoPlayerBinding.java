/*
 * Binds the video player layout's views: a SurfaceView, a SeekBar with current and end time text,
 * a fullscreen button, two images and several containers. inflate creates the layout and hands its
 * root to bind. bind looks up eleven children by ID, throwing with the first missing ID, and
 * reuses the root itself as the videoPlayer field. All fields are final, so the binding stays tied
 * to the one layout instance it was built from.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class VideoPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same FrameLayout here and in videoPlayer.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageButton fullscreen;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  /**
   * This field binds R.id.mediacontroller_progress; several IDs here use underscores, so search
   * the layout by ID rather than by field name.
   */
  @NonNull
  public final SeekBar mediacontrollerProgress;

  @NonNull
  public final LinearLayout progressModule;

  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final TextView timeEnd;

  @NonNull
  public final ConstraintLayout videoOverlayContainer;

  /**
   * Not looked up by ID: it holds the root view itself, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final FrameLayout videoPlayer;

  @NonNull
  public final FrameLayout videoSpinner;

  @NonNull
  public final SurfaceView videoSurface;

  private VideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ImageButton fullscreen, @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull SeekBar mediacontrollerProgress, @NonNull LinearLayout progressModule,
      @NonNull TextView timeCurrent, @NonNull TextView timeEnd,
      @NonNull ConstraintLayout videoOverlayContainer, @NonNull FrameLayout videoPlayer,
      @NonNull FrameLayout videoSpinner, @NonNull SurfaceView videoSurface) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.fullscreen = fullscreen;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.mediacontrollerProgress = mediacontrollerProgress;
    this.progressModule = progressModule;
    this.timeCurrent = timeCurrent;
    this.timeEnd = timeEnd;
    this.videoOverlayContainer = videoOverlayContainer;
    this.videoPlayer = videoPlayer;
    this.videoSpinner = videoSpinner;
    this.videoSurface = videoSurface;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so inflate returns the player's root instead of parent;
    // addView below attaches it, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup, so on any null the break leaves id at that view and
    // the code below names it in the exception.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageButton fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.mediacontroller_progress;
      SeekBar mediacontrollerProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediacontrollerProgress == null) {
        break missingId;
      }

      id = R.id.progress_module;
      LinearLayout progressModule = ViewBindings.findChildViewById(rootView, id);
      if (progressModule == null) {
        break missingId;
      }

      id = R.id.time_current;
      TextView timeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrent == null) {
        break missingId;
      }

      id = R.id.time_end;
      TextView timeEnd = ViewBindings.findChildViewById(rootView, id);
      if (timeEnd == null) {
        break missingId;
      }

      id = R.id.video_overlay_container;
      ConstraintLayout videoOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayContainer == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only beneath rootView, so the root cannot be found
      // by its own ID; it is cast and used directly, and this step can never break out.
      FrameLayout videoPlayer = (FrameLayout) rootView;

      id = R.id.video_spinner;
      FrameLayout videoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (videoSpinner == null) {
        break missingId;
      }

      // Bound as a SurfaceView; a different view type with this ID fails the assignment with
      // ClassCastException instead of reaching the null check.
      id = R.id.video_surface;
      SurfaceView videoSurface = ViewBindings.findChildViewById(rootView, id);
      if (videoSurface == null) {
        break missingId;
      }

      // All eleven looked-up views are non-null here; a root other than a FrameLayout would
      // already have failed at the cast above.
      return new VideoPlayerBinding((FrameLayout) rootView, adContainer, fullscreen, imageView,
          imageView2, mediacontrollerProgress, progressModule, timeCurrent, timeEnd,
          videoOverlayContainer, videoPlayer, videoSpinner, videoSurface);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
