/*
 * Wraps an inflated fragment_cast_expanded_controls layout, a FrameLayout root holding sixteen
 * required children: background images, play/pause, rewind, forward, volume and CC buttons, a seek
 * bar in its container, time and subtitle texts, a loading bar, two LinearLayout groups and one
 * plain View. Both inflate overloads create the view and pass it to bind. bind looks up every
 * child by id in one fixed sequence and builds the binding only when all sixteen are present. The
 * first one missing stops the search and is named in a NullPointerException.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import torneren.android.feature_common.R;

public final class FragmentCastExpandedControlsBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts it to FrameLayout only after every child lookup succeeds.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A second image view besides expandedControlsBgIV; both ids must exist in the layout.
   */
  @NonNull
  public final ImageView backgroundImageview2;

  /**
   * Looked up as LinearLayout; a view of another type under this id throws ClassCastException
   * during bind.
   */
  @NonNull
  public final LinearLayout controllers;

  @NonNull
  public final ImageView expandedControlsBgIV;

  @NonNull
  public final ImageButton expandedControlsCCBt;

  @NonNull
  public final TextView expandedControlsCurrentTimeTV;

  @NonNull
  public final TextView expandedControlsDurationTV;

  @NonNull
  public final ImageButton expandedControlsForwardBt;

  /**
   * Kept as ProgressBar; SeekBar is also a ProgressBar subclass, but this field must be found
   * under its own id.
   */
  @NonNull
  public final ProgressBar expandedControlsLoadingBar;

  @NonNull
  public final ImageButton expandedControlsPlayPauseBt;

  @NonNull
  public final ImageButton expandedControlsRewindBt;

  @NonNull
  public final SeekBar expandedControlsSeekbar;

  /**
   * Must be a RelativeLayout; a different layout class under this id breaks bind with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout expandedControlsSeekbarContainer;

  @NonNull
  public final TextView expandedControlsSubtitleTV;

  @NonNull
  public final ImageButton expandedControlsVolumeBt;

  @NonNull
  public final LinearLayout playbackControls;

  /**
   * Typed as plain View, so any view class under id view satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private, so instances come only through bind, which supplies a non-null value for every
   * argument.
   */
  private FragmentCastExpandedControlsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImageview2, @NonNull LinearLayout controllers,
      @NonNull ImageView expandedControlsBgIV, @NonNull ImageButton expandedControlsCCBt,
      @NonNull TextView expandedControlsCurrentTimeTV,
      @NonNull TextView expandedControlsDurationTV, @NonNull ImageButton expandedControlsForwardBt,
      @NonNull ProgressBar expandedControlsLoadingBar,
      @NonNull ImageButton expandedControlsPlayPauseBt,
      @NonNull ImageButton expandedControlsRewindBt, @NonNull SeekBar expandedControlsSeekbar,
      @NonNull RelativeLayout expandedControlsSeekbarContainer,
      @NonNull TextView expandedControlsSubtitleTV, @NonNull ImageButton expandedControlsVolumeBt,
      @NonNull LinearLayout playbackControls, @NonNull View view) {
    this.rootView = rootView;
    this.backgroundImageview2 = backgroundImageview2;
    this.controllers = controllers;
    this.expandedControlsBgIV = expandedControlsBgIV;
    this.expandedControlsCCBt = expandedControlsCCBt;
    this.expandedControlsCurrentTimeTV = expandedControlsCurrentTimeTV;
    this.expandedControlsDurationTV = expandedControlsDurationTV;
    this.expandedControlsForwardBt = expandedControlsForwardBt;
    this.expandedControlsLoadingBar = expandedControlsLoadingBar;
    this.expandedControlsPlayPauseBt = expandedControlsPlayPauseBt;
    this.expandedControlsRewindBt = expandedControlsRewindBt;
    this.expandedControlsSeekbar = expandedControlsSeekbar;
    this.expandedControlsSeekbarContainer = expandedControlsSeekbarContainer;
    this.expandedControlsSubtitleTV = expandedControlsSubtitleTV;
    this.expandedControlsVolumeBt = expandedControlsVolumeBt;
    this.playbackControls = playbackControls;
    this.view = view;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower FrameLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without container LayoutParams.
   */
  @NonNull
  public static FragmentCastExpandedControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's LayoutParams during inflation; the root is added to it
   * afterwards if attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentCastExpandedControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cast_expanded_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCastExpandedControlsBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id.
    int id;
    missingId: {
      // Unlike the ConstraintLayout bindings, the root is not cast before lookups, so missing
      // children are reported even when the root has the wrong type.
      id = R.id.background_imageview2;
      // findChildViewById is generic; the cast to ImageView happens at this assignment, so a wrong
      // view type here throws ClassCastException instead of returning null.
      ImageView backgroundImageview2 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageview2 == null) {
        break missingId;
      }

      id = R.id.controllers;
      LinearLayout controllers = ViewBindings.findChildViewById(rootView, id);
      if (controllers == null) {
        break missingId;
      }

      id = R.id.expandedControlsBgIV;
      ImageView expandedControlsBgIV = ViewBindings.findChildViewById(rootView, id);
      if (expandedControlsBgIV == null) {
        break missingId;
      }

      id = R.id.expandedControlsCCBt;
      ImageButton expandedControlsCCBt = ViewBindings.findChildViewById(rootView, id);
      if (expandedControlsCCBt == null) {
        break missingId;
      }

      id = R.id.expandedControlsCurrentTimeTV;
      TextView expandedControlsCurrentTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (expandedControlsCurrentTimeTV == null) {
        break missingId;
      }

      id = R.id.expandedControlsDurationTV;
      TextView expandedControlsDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (expandedControlsDurationTV == null) {
        break missingId;
      }

      // Checks stop at the first absence: if both expandedControlsForwardBt and
      // expandedControlsSeekbar are missing, only the forward button's id is reported.
      id = R.id.expandedControlsForwardBt;
      ImageButton expandedControlsForwardBt = ViewBindings.findChildViewById(rootView, id);
      if (expandedControlsForwardBt == null) {
        break missingId;
      }

      id = R.id.expandedControlsLoadingBar;
      ProgressBar expandedControlsLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (expandedControlsLoadingBar == null) {
        break missingId;
      }

      id = R.id.expandedControlsPlayPauseBt;
      ImageButton expandedControlsPlayPauseBt = ViewBindings.findChildViewById(rootView, id);
      if (expandedControlsPlayPauseBt == null) {
        break missingId;
      }

      id = R.id.expandedControlsRewindBt;
      ImageButton expandedControlsRewindBt = ViewBindings.findChildViewById(rootView, id);
      if (expandedControlsRewindBt == null) {
        break missingId;
      }

      id = R.id.expandedControlsSeekbar;
      // SeekBar extends ProgressBar, but each field is checked against its own id, so the two
      // cannot stand in for each other.
      SeekBar expandedControlsSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (expandedControlsSeekbar == null) {
        break missingId;
      }

      id = R.id.expandedControlsSeekbarContainer;
      RelativeLayout expandedControlsSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandedControlsSeekbarContainer == null) {
        break missingId;
      }

      id = R.id.expandedControlsSubtitleTV;
      TextView expandedControlsSubtitleTV = ViewBindings.findChildViewById(rootView, id);
      if (expandedControlsSubtitleTV == null) {
        break missingId;
      }

      id = R.id.expandedControlsVolumeBt;
      ImageButton expandedControlsVolumeBt = ViewBindings.findChildViewById(rootView, id);
      if (expandedControlsVolumeBt == null) {
        break missingId;
      }

      // Resource id playback_controls feeds the field playbackControls; the id spelling and field
      // name differ in style.
      id = R.id.playback_controls;
      LinearLayout playbackControls = ViewBindings.findChildViewById(rootView, id);
      if (playbackControls == null) {
        break missingId;
      }

      // The id is literally view; findChildViewById returns whatever view carries it.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after all sixteen lookups, so a wrong root type
      // fails last, with ClassCastException.
      return new FragmentCastExpandedControlsBinding((FrameLayout) rootView, backgroundImageview2,
          controllers, expandedControlsBgIV, expandedControlsCCBt, expandedControlsCurrentTimeTV,
          expandedControlsDurationTV, expandedControlsForwardBt, expandedControlsLoadingBar,
          expandedControlsPlayPauseBt, expandedControlsRewindBt, expandedControlsSeekbar,
          expandedControlsSeekbarContainer, expandedControlsSubtitleTV, expandedControlsVolumeBt,
          playbackControls, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
