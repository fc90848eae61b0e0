/*
 * Holds typed references to the views of one hourly carousel item: the item title and image, the
 * temperature and condition text, and the hourlyFeelsLike and hourlyChancePrecip label/value
 * pairs, the latter with its own image. inflate creates the item layout, optionally attaches it,
 * and passes its root to bind. bind resolves the nine child views by resource ID in a fixed order
 * and either returns a filled binding or throws naming the first absent ID. Nothing can be
 * reassigned after construction, so one binding stays tied to one inflated item.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class UnitWeatherHourlyCarouselItemBinding implements ViewBinding {
  /**
   * Root of the item layout, exposed through getRoot as a ConstraintLayout; bind casts the view it
   * gets, so any other root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hourlyChancePrecipImg;

  /**
   * The label and the value are separate TextViews; both are required, and a layout lacking either
   * one makes bind throw.
   */
  @NonNull
  public final TextView hourlyChancePrecipLabel;

  @NonNull
  public final TextView hourlyChancePrecipValueTv;

  @NonNull
  public final TextView hourlyConditionTv;

  @NonNull
  public final TextView hourlyFeelsLikeLabel;

  @NonNull
  public final TextView hourlyFeelsLikeValueTv;

  @NonNull
  public final ImageView hourlyItemImg;

  @NonNull
  public final TextView hourlyItemTitle;

  @NonNull
  public final TextView hourlyTemperatureTv;

  private UnitWeatherHourlyCarouselItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hourlyChancePrecipImg, @NonNull TextView hourlyChancePrecipLabel,
      @NonNull TextView hourlyChancePrecipValueTv, @NonNull TextView hourlyConditionTv,
      @NonNull TextView hourlyFeelsLikeLabel, @NonNull TextView hourlyFeelsLikeValueTv,
      @NonNull ImageView hourlyItemImg, @NonNull TextView hourlyItemTitle,
      @NonNull TextView hourlyTemperatureTv) {
    this.rootView = rootView;
    this.hourlyChancePrecipImg = hourlyChancePrecipImg;
    this.hourlyChancePrecipLabel = hourlyChancePrecipLabel;
    this.hourlyChancePrecipValueTv = hourlyChancePrecipValueTv;
    this.hourlyConditionTv = hourlyConditionTv;
    this.hourlyFeelsLikeLabel = hourlyFeelsLikeLabel;
    this.hourlyFeelsLikeValueTv = hourlyFeelsLikeValueTv;
    this.hourlyItemImg = hourlyItemImg;
    this.hourlyItemTitle = hourlyItemTitle;
    this.hourlyTemperatureTv = hourlyTemperatureTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached item with no parent container, so its root receives no layout params from
   * one until the caller adds it somewhere.
   */
  @NonNull
  public static UnitWeatherHourlyCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitWeatherHourlyCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes inflate return the item's root instead of parent; the explicit
    // addView then attaches it, and that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.unit_weather_hourly_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitWeatherHourlyCarouselItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block works as an early exit: any null lookup breaks out with id still set to
    // the view just searched, skipping the constructor and reaching the throw below.
    missingId: {
      id = R.id.hourlyChancePrecipImg;
      ImageView hourlyChancePrecipImg = ViewBindings.findChildViewById(rootView, id);
      if (hourlyChancePrecipImg == null) {
        break missingId;
      }

      id = R.id.hourlyChancePrecipLabel;
      TextView hourlyChancePrecipLabel = ViewBindings.findChildViewById(rootView, id);
      if (hourlyChancePrecipLabel == null) {
        break missingId;
      }

      id = R.id.hourlyChancePrecipValueTv;
      TextView hourlyChancePrecipValueTv = ViewBindings.findChildViewById(rootView, id);
      if (hourlyChancePrecipValueTv == null) {
        break missingId;
      }

      id = R.id.hourlyConditionTv;
      TextView hourlyConditionTv = ViewBindings.findChildViewById(rootView, id);
      if (hourlyConditionTv == null) {
        break missingId;
      }

      id = R.id.hourlyFeelsLikeLabel;
      TextView hourlyFeelsLikeLabel = ViewBindings.findChildViewById(rootView, id);
      if (hourlyFeelsLikeLabel == null) {
        break missingId;
      }

      id = R.id.hourlyFeelsLikeValueTv;
      TextView hourlyFeelsLikeValueTv = ViewBindings.findChildViewById(rootView, id);
      if (hourlyFeelsLikeValueTv == null) {
        break missingId;
      }

      id = R.id.hourlyItemImg;
      ImageView hourlyItemImg = ViewBindings.findChildViewById(rootView, id);
      if (hourlyItemImg == null) {
        break missingId;
      }

      id = R.id.hourlyItemTitle;
      TextView hourlyItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (hourlyItemTitle == null) {
        break missingId;
      }

      id = R.id.hourlyTemperatureTv;
      TextView hourlyTemperatureTv = ViewBindings.findChildViewById(rootView, id);
      if (hourlyTemperatureTv == null) {
        break missingId;
      }

      // Only reached once all nine lookups succeed, so every field handed over is non-null, as the
      // annotations promise.
      return new UnitWeatherHourlyCarouselItemBinding((ConstraintLayout) rootView,
          hourlyChancePrecipImg, hourlyChancePrecipLabel, hourlyChancePrecipValueTv,
          hourlyConditionTv, hourlyFeelsLikeLabel, hourlyFeelsLikeValueTv, hourlyItemImg,
          hourlyItemTitle, hourlyTemperatureTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID into its package:type/name form, so the message
    // identifies which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
