/*
 * Binds the next-video overlay views (a progress indicator, a thumbnail image and a title text) to
 * typed fields so callers avoid repeated lookups. inflate adds the layout's views into the given
 * parent and then binds that parent itself, so getRoot returns the caller's own container rather
 * than a new view. bind walks the required IDs in a fixed order and either builds the instance or
 * throws, naming the first absent view.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.torneren.android.app.R;

public final class NextVideoOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearProgressIndicator nextItemProgressBar;

  @NonNull
  public final SimpleDraweeView nextItemThumbnail;

  @NonNull
  public final TextView nextItemTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private NextVideoOverlayBinding(@NonNull View rootView,
      @NonNull LinearProgressIndicator nextItemProgressBar,
      @NonNull SimpleDraweeView nextItemThumbnail, @NonNull TextView nextItemTitle) {
    this.rootView = rootView;
    this.nextItemProgressBar = nextItemProgressBar;
    this.nextItemThumbnail = nextItemThumbnail;
    this.nextItemTitle = nextItemTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NextVideoOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" rather than later inside inflation or
    // lookup, since both steps below need it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this LayoutInflater overload attaches the inflated views to parent, so
    // the lookup that follows searches parent's descendants.
    inflater.inflate(R.layout.next_video_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static NextVideoOverlayBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.nextItemProgressBar;
      LinearProgressIndicator nextItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (nextItemProgressBar == null) {
        break missingId;
      }

      id = R.id.nextItemThumbnail;
      SimpleDraweeView nextItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (nextItemThumbnail == null) {
        break missingId;
      }

      id = R.id.nextItemTitle;
      TextView nextItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextItemTitle == null) {
        break missingId;
      }

      return new NextVideoOverlayBinding(rootView, nextItemProgressBar, nextItemThumbnail,
          nextItemTitle);
    }
    // Reached only through a break, so id still holds the last ID tried. For example, if the
    // progress bar and thumbnail are found but the title is not, id is R.id.nextItemTitle, and
    // getResourceName yields its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
