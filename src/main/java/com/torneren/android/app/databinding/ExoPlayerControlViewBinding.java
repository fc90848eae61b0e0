package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/**
 * Typed handle to the views of exo_player_control_view; all fourteen child views are required.
 */
public final class ExoPlayerControlViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomControlsBg;

  @NonNull
  public final ImageButton closedCaptionsButton;

  @NonNull
  public final ImageButton enterFullscreenButton;

  @NonNull
  public final ImageButton exitFullscreenButton;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final Barrier progressBarBarrier;

  @NonNull
  public final ImageButton showPlaylistBt;

  @NonNull
  public final Barrier upperControlsRowBarrier;

  private ExoPlayerControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomControlsBg, @NonNull ImageButton closedCaptionsButton,
      @NonNull ImageButton enterFullscreenButton, @NonNull ImageButton exitFullscreenButton,
      @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd,
      @NonNull ImageButton exoPlayPause, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageButton exoRew,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull Barrier progressBarBarrier,
      @NonNull ImageButton showPlaylistBt, @NonNull Barrier upperControlsRowBarrier) {
    this.rootView = rootView;
    this.bottomControlsBg = bottomControlsBg;
    this.closedCaptionsButton = closedCaptionsButton;
    this.enterFullscreenButton = enterFullscreenButton;
    this.exitFullscreenButton = exitFullscreenButton;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.mediaRouteButton = mediaRouteButton;
    this.progressBarBarrier = progressBarBarrier;
    this.showPlaylistBt = showPlaylistBt;
    this.upperControlsRowBarrier = upperControlsRowBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it while false keeps
    // the root detached.
    View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
    if (attachToParent) {
      // Throws on a null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets a single throw site serve every lookup: any null lookup breaks out
    // with id still set to that view's id.
    missingId: {
      id = R.id.bottomControlsBg;
      FrameLayout bottomControlsBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsBg == null) {
        break missingId;
      }

      id = R.id.closedCaptionsButton;
      ImageButton closedCaptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (closedCaptionsButton == null) {
        break missingId;
      }

      id = R.id.enterFullscreenButton;
      ImageButton enterFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (enterFullscreenButton == null) {
        break missingId;
      }

      id = R.id.exitFullscreenButton;
      ImageButton exitFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (exitFullscreenButton == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      // A view under this id that is not a DefaultTimeBar fails here with ClassCastException,
      // since the generic lookup is cast to the declared type.
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      // Barriers are looked up like any other view, so removing one from the layout makes binding
      // fail too.
      id = R.id.progressBarBarrier;
      Barrier progressBarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBarrier == null) {
        break missingId;
      }

      id = R.id.showPlaylistBt;
      ImageButton showPlaylistBt = ViewBindings.findChildViewById(rootView, id);
      if (showPlaylistBt == null) {
        break missingId;
      }

      id = R.id.upperControlsRowBarrier;
      Barrier upperControlsRowBarrier = ViewBindings.findChildViewById(rootView, id);
      if (upperControlsRowBarrier == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; the root must be a ConstraintLayout or the cast
      // throws.
      return new ExoPlayerControlViewBinding((ConstraintLayout) rootView, bottomControlsBg,
          closedCaptionsButton, enterFullscreenButton, exitFullscreenButton, exoDuration, exoFfwd,
          exoPlayPause, exoPosition, exoProgress, exoRew, mediaRouteButton, progressBarBarrier,
          showPlaylistBt, upperControlsRowBarrier);
    }
    // Resolves the id to its resource name so the message names the missing view instead of a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
