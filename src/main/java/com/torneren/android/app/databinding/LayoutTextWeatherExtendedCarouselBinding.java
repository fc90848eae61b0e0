/*
 * Binds layout_text_weather_extended_carousel, whose views are inflated directly into a
 * caller-supplied parent rather than under a root of their own. There is therefore a single
 * inflate overload, it requires a parent, and that parent becomes the binding's root. bind then
 * searches the parent for the recycler, the bottom ruler view and the show more/less button. It
 * fails on the first of these that is not found.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torneren.android.app.R;

public final class LayoutTextWeatherExtendedCarouselBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the views were inflated into, or
   * whatever view bind received.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView extCarouselTextTabRecycler;

  @NonNull
  public final View textTabBottomRuler;

  @NonNull
  public final MaterialButton textTabShowMoreLessBt;

  private LayoutTextWeatherExtendedCarouselBinding(@NonNull View rootView,
      @NonNull RecyclerView extCarouselTextTabRecycler, @NonNull View textTabBottomRuler,
      @NonNull MaterialButton textTabShowMoreLessBt) {
    this.rootView = rootView;
    this.extCarouselTextTabRecycler = extCarouselTextTabRecycler;
    this.textTabBottomRuler = textTabBottomRuler;
    this.textTabShowMoreLessBt = textTabShowMoreLessBt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextWeatherExtendedCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because inflating straight into the parent has no parentless form; a null
    // parent gets an exception naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind below is
    // given parent rather than the return value.
    inflater.inflate(R.layout.layout_text_weather_extended_carousel, parent);
    // getRoot therefore returns the caller's own container, not a view created by this call.
    return bind(parent);
  }

  @NonNull
  public static LayoutTextWeatherExtendedCarouselBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.extCarouselTextTabRecycler;
      RecyclerView extCarouselTextTabRecycler = ViewBindings.findChildViewById(rootView, id);
      if (extCarouselTextTabRecycler == null) {
        break missingId;
      }

      id = R.id.textTabBottomRuler;
      View textTabBottomRuler = ViewBindings.findChildViewById(rootView, id);
      if (textTabBottomRuler == null) {
        break missingId;
      }

      // The ID keeps an underscore before showMoreLessBt, while the field drops it.
      id = R.id.textTab_showMoreLessBt;
      MaterialButton textTabShowMoreLessBt = ViewBindings.findChildViewById(rootView, id);
      if (textTabShowMoreLessBt == null) {
        break missingId;
      }

      // No cast is needed here, unlike the other bindings, since the root is kept as a plain View.
      return new LayoutTextWeatherExtendedCarouselBinding(rootView, extCarouselTextTabRecycler,
          textTabBottomRuler, textTabShowMoreLessBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
