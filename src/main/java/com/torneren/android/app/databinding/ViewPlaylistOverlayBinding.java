/*
 * Binds a playlist overlay whose views are inflated straight into a container the caller supplies.
 * inflate adds the layout to parent and then binds parent itself, so getRoot returns the caller's
 * ViewGroup rather than a view created from the layout. bind finds two guidelines, a close image
 * and three playlist rows. It wraps each row view in its own RowPlaylistItemBinding and throws
 * naming the first ID it cannot find.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class ViewPlaylistOverlayBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate this is the parent passed in, not a new
   * view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView playlistOverlayCloseBt;

  /**
   * Row fields hold nested bindings rather than raw views, so callers reach a row's children
   * through that binding.
   */
  @NonNull
  public final RowPlaylistItemBinding playlistOverlayItemOne;

  @NonNull
  public final RowPlaylistItemBinding playlistOverlayItemThree;

  @NonNull
  public final RowPlaylistItemBinding playlistOverlayItemTwo;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Parameters run One, Three, Two, so arguments must be passed in that order, as bind does, or
   * rows end up in the wrong fields.
   */
  private ViewPlaylistOverlayBinding(@NonNull View rootView, @NonNull Guideline endGuideline,
      @NonNull ImageView playlistOverlayCloseBt,
      @NonNull RowPlaylistItemBinding playlistOverlayItemOne,
      @NonNull RowPlaylistItemBinding playlistOverlayItemThree,
      @NonNull RowPlaylistItemBinding playlistOverlayItemTwo, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.playlistOverlayCloseBt = playlistOverlayCloseBt;
    this.playlistOverlayItemOne = playlistOverlayItemOne;
    this.playlistOverlayItemThree = playlistOverlayItemThree;
    this.playlistOverlayItemTwo = playlistOverlayItemTwo;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaylistOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this explicit check turns a null parent into an
    // immediate NullPointerException with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent immediately; its return value is not
    // needed because bind searches parent.
    inflater.inflate(R.layout.view_playlist_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPlaylistOverlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.playlistOverlay_closeBt;
      ImageView playlistOverlayCloseBt = ViewBindings.findChildViewById(rootView, id);
      if (playlistOverlayCloseBt == null) {
        break missingId;
      }

      id = R.id.playlistOverlay_itemOne;
      View playlistOverlayItemOne = ViewBindings.findChildViewById(rootView, id);
      if (playlistOverlayItemOne == null) {
        break missingId;
      }
      // A found row view is passed to RowPlaylistItemBinding.bind before the next lookup; if that
      // call throws, the exception leaves this method directly rather than through the break
      // below.
      RowPlaylistItemBinding binding_playlistOverlayItemOne = RowPlaylistItemBinding.bind(playlistOverlayItemOne);

      id = R.id.playlistOverlay_itemThree;
      View playlistOverlayItemThree = ViewBindings.findChildViewById(rootView, id);
      if (playlistOverlayItemThree == null) {
        break missingId;
      }
      RowPlaylistItemBinding binding_playlistOverlayItemThree = RowPlaylistItemBinding.bind(playlistOverlayItemThree);

      id = R.id.playlistOverlay_itemTwo;
      View playlistOverlayItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (playlistOverlayItemTwo == null) {
        break missingId;
      }
      RowPlaylistItemBinding binding_playlistOverlayItemTwo = RowPlaylistItemBinding.bind(playlistOverlayItemTwo);

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      return new ViewPlaylistOverlayBinding(rootView, endGuideline, playlistOverlayCloseBt,
          binding_playlistOverlayItemOne, binding_playlistOverlayItemThree,
          binding_playlistOverlayItemTwo, startGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
