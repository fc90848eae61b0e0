/*
 * Binds a playlist row whose whole layout is one TextView, exposing it both as the root and as
 * playlistTitle. No child lookup happens, so bind only rejects null and casts.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torneren.android.app.R;

public final class RowPlaylistItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView playlistTitle;

  private RowPlaylistItemBinding(@NonNull TextView rootView, @NonNull TextView playlistTitle) {
    this.rootView = rootView;
    this.playlistTitle = playlistTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_playlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPlaylistItemBinding bind(@NonNull View rootView) {
    // This is the only validation, since there are no children to look up; null fails here with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the title; a root that is not a TextView throws ClassCastException.
    TextView playlistTitle = (TextView) rootView;

    // Both constructor arguments are the same object.
    return new RowPlaylistItemBinding((TextView) rootView, playlistTitle);
  }
}
