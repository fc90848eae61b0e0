/*
 * Binds a layout whose root is a FrameLayout containing a Google Maps MapView with id mapView, and
 * exposes both. bind finds the MapView, throws with its resource name if it is absent, and
 * otherwise builds the binding. No MapView lifecycle calls are made here; the binding only holds
 * the reference.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import torneren.android.feature_common.R;

public final class ViewGoogleMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final FrameLayout mapViewContainer;

  private ViewGoogleMapBinding(@NonNull FrameLayout rootView, @NonNull MapView mapView,
      @NonNull FrameLayout mapViewContainer) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.mapViewContainer = mapViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoogleMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoogleMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView after inflation, so attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.view_google_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoogleMapBinding bind(@NonNull View rootView) {
    int id;
    // Same single-exit shape as the larger bindings, even with one lookup: a break lands on the
    // throw with id still set to mapView.
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The root itself cast to FrameLayout; a root of another type throws ClassCastException
      // here, after the MapView was already found.
      FrameLayout mapViewContainer = (FrameLayout) rootView;

      return new ViewGoogleMapBinding((FrameLayout) rootView, mapView, mapViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
