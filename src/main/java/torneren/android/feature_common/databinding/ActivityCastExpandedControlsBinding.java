/*
 * Holds typed references to the media route button and toolbar inside the
 * activity_cast_expanded_controls layout. Both inflate overloads inflate that layout and pass the
 * new view to bind. bind looks each required child up by id in a fixed order and builds the
 * binding only if all are found; otherwise it throws with the resource name of the first missing
 * id. getRoot returns the root view that was given to bind.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import torneren.android.feature_common.R;

/**
 * A view binding and inflater to bind {@link R.layout.activity_cast_expanded_controls} to its children views.
 */
public final class ActivityCastExpandedControlsBinding implements ViewBinding {

  private final FrameLayout rootView;

  public final MediaRouteButton mediaRouteBtn;

  public final Toolbar toolbar;

  private ActivityCastExpandedControlsBinding(
      FrameLayout rootView,
      MediaRouteButton mediaRouteBtn,
      Toolbar toolbar
  ) {
    this.rootView = rootView;
    this.mediaRouteBtn = mediaRouteBtn;
    this.toolbar = toolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return this.rootView;
  }

  public static ActivityCastExpandedControlsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCastExpandedControlsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies the root's layout params here, since attaching happens
    // separately below; so attachToParent true needs a non-null parent.
    View view = inflater.inflate(R.layout.activity_cast_expanded_controls, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return ActivityCastExpandedControlsBinding.bind(view);
  }

  public static ActivityCastExpandedControlsBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mediaRouteBtn;
      MediaRouteButton mediaRouteBtn = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityCastExpandedControlsBinding((FrameLayout) rootView, mediaRouteBtn,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
