package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;
import com.torneren.android.app.videoplayer.ui.NextVideoOverlayView;
import com.torneren.android.app.videoplayer.ui.PlaylistOverlayView;

/**
 * Typed handle to fragment_exo_player, holding the player, its overlays, the loading spinner and
 * error views; all eight are required.
 */
public final class FragmentExoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonRefresh;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final NextVideoOverlayView nextVideoOverlay;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final PlaylistOverlayView playlistOverlay;

  @NonNull
  public final ProgressBar videoLoadingSpinner;

  @NonNull
  public final TextView videoOnErrorMessage;

  private FragmentExoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonBack,
      @NonNull Button buttonRefresh, @NonNull LinearLayout errorContainer,
      @NonNull NextVideoOverlayView nextVideoOverlay, @NonNull PlayerView playerView,
      @NonNull PlaylistOverlayView playlistOverlay, @NonNull ProgressBar videoLoadingSpinner,
      @NonNull TextView videoOnErrorMessage) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonRefresh = buttonRefresh;
    this.errorContainer = errorContainer;
    this.nextVideoOverlay = nextVideoOverlay;
    this.playerView = playerView;
    this.playlistOverlay = playlistOverlay;
    this.videoLoadingSpinner = videoLoadingSpinner;
    this.videoOnErrorMessage = videoOnErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_exo_player, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExoPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets every failed lookup share one throw below; id is assigned just before each
    // search so it always names the view that was not found.
    missingId: {
      id = R.id.buttonBack;
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonRefresh;
      Button buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.nextVideoOverlay;
      // The custom overlay classes must match the layout's view types, or the cast inside the
      // lookup fails.
      NextVideoOverlayView nextVideoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (nextVideoOverlay == null) {
        break missingId;
      }

      // The id resource is player_view, not playerView; the field name differs from the layout id.
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.playlistOverlay;
      PlaylistOverlayView playlistOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playlistOverlay == null) {
        break missingId;
      }

      id = R.id.videoLoadingSpinner;
      ProgressBar videoLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.videoOnErrorMessage;
      TextView videoOnErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (videoOnErrorMessage == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root must be a ConstraintLayout.
      return new FragmentExoPlayerBinding((ConstraintLayout) rootView, buttonBack, buttonRefresh,
          errorContainer, nextVideoOverlay, playerView, playlistOverlay, videoLoadingSpinner,
          videoOnErrorMessage);
    }
    // The exception names the missing view's resource so a layout change that removed it is easy
    // to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
