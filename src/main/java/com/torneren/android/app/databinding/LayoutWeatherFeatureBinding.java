/*
 * Binds layout_weather_feature, rooted in a CustomConstraintLayout, with references to eleven
 * child views covering author details, branding, sharing, a title button, a separator and layout
 * helpers. Both inflate overloads inflate unattached, optionally add the root to the parent, and
 * then call bind. bind resolves every reference by ID in field order and builds the holder only
 * when all eleven are found; the first missing one aborts with its resource name. Layout helpers
 * such as the Group and Guidelines count as required children like any visible view, so removing
 * one from the layout breaks bind.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.ShareControl;
import com.torneren.android.app.customview.sizechangedlistener.CustomConstraintLayout;

public final class LayoutWeatherFeatureBinding implements ViewBinding {
  @NonNull
  private final CustomConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView authorImage;

  /**
   * A ConstraintLayout Group applies its visibility to the views the layout lists in it, so this
   * one handle can show or hide those views together.
   */
  @NonNull
  public final Group authorInfo;

  @NonNull
  public final TextView authorNameTv;

  @NonNull
  public final View authorOverlay;

  /**
   * Guidelines draw nothing but are real views with IDs, so bind requires them like any other
   * child.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Button featureTitle;

  /**
   * Lookup is by ID only; if the view with this ID is not a ShareControl, the assignment in bind
   * fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ShareControl shareButtonContainer;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final SimpleDraweeView weatherBrandingLogo;

  @NonNull
  public final TextView weatherBrandingText;

  @NonNull
  public final View weatherFeatureSeparator;

  private LayoutWeatherFeatureBinding(@NonNull CustomConstraintLayout rootView,
      @NonNull SimpleDraweeView authorImage, @NonNull Group authorInfo,
      @NonNull TextView authorNameTv, @NonNull View authorOverlay, @NonNull Guideline endGuideline,
      @NonNull Button featureTitle, @NonNull ShareControl shareButtonContainer,
      @NonNull Guideline startGuideline, @NonNull SimpleDraweeView weatherBrandingLogo,
      @NonNull TextView weatherBrandingText, @NonNull View weatherFeatureSeparator) {
    this.rootView = rootView;
    this.authorImage = authorImage;
    this.authorInfo = authorInfo;
    this.authorNameTv = authorNameTv;
    this.authorOverlay = authorOverlay;
    this.endGuideline = endGuideline;
    this.featureTitle = featureTitle;
    this.shareButtonContainer = shareButtonContainer;
    this.startGuideline = startGuideline;
    this.weatherBrandingLogo = weatherBrandingLogo;
    this.weatherBrandingText = weatherBrandingText;
    this.weatherFeatureSeparator = weatherFeatureSeparator;
  }

  @Override
  @NonNull
  public CustomConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; addView below is the sole attach step, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_weather_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherFeatureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below; when several views are absent, only the first in this order
    // appears in the exception, so fixing it can reveal the next.
    missingId: {
      id = R.id.authorImage;
      SimpleDraweeView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.authorInfo;
      Group authorInfo = ViewBindings.findChildViewById(rootView, id);
      if (authorInfo == null) {
        break missingId;
      }

      id = R.id.authorNameTv;
      TextView authorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (authorNameTv == null) {
        break missingId;
      }

      // author_overlay is the only snake-case ID here, and its field is authorOverlay, so search
      // the layout for the underscored name.
      id = R.id.author_overlay;
      View authorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (authorOverlay == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.featureTitle;
      Button featureTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureTitle == null) {
        break missingId;
      }

      id = R.id.shareButtonContainer;
      ShareControl shareButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonContainer == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.weatherBrandingLogo;
      SimpleDraweeView weatherBrandingLogo = ViewBindings.findChildViewById(rootView, id);
      if (weatherBrandingLogo == null) {
        break missingId;
      }

      id = R.id.weatherBrandingText;
      TextView weatherBrandingText = ViewBindings.findChildViewById(rootView, id);
      if (weatherBrandingText == null) {
        break missingId;
      }

      id = R.id.weatherFeatureSeparator;
      View weatherFeatureSeparator = ViewBindings.findChildViewById(rootView, id);
      if (weatherFeatureSeparator == null) {
        break missingId;
      }

      // The root must be a CustomConstraintLayout or subclass of it for this cast to succeed.
      return new LayoutWeatherFeatureBinding((CustomConstraintLayout) rootView, authorImage,
          authorInfo, authorNameTv, authorOverlay, endGuideline, featureTitle, shareButtonContainer,
          startGuideline, weatherBrandingLogo, weatherBrandingText, weatherFeatureSeparator);
    }
    // Reached only through a break; id then holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
