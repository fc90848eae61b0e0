/*
 * Binds the feature switcher layout's views to typed fields so callers can reach them without
 * repeated lookups. Both inflate overloads create the layout and hand the new view to bind. bind
 * looks up each required child by ID, fails with the first missing ID, and otherwise builds the
 * immutable holder. getRoot returns the same FrameLayout that is also exposed as
 * featureSwitcherDialog.
 */
package com.torneren.android.app.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.feature_settings.R;

public final class LayoutFeatureSwitcherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button featureCancelButton;

  @NonNull
  public final Button featureOkayButton;

  /**
   * This is not a child lookup: bind assigns the root view itself here, so this field and getRoot
   * return the same object.
   */
  @NonNull
  public final FrameLayout featureSwitcherDialog;

  @NonNull
  public final EditText featureUrl;

  @NonNull
  public final TextView tutorialFeature;

  private LayoutFeatureSwitcherBinding(@NonNull FrameLayout rootView,
      @NonNull Button featureCancelButton, @NonNull Button featureOkayButton,
      @NonNull FrameLayout featureSwitcherDialog, @NonNull EditText featureUrl,
      @NonNull TextView tutorialFeature) {
    this.rootView = rootView;
    this.featureCancelButton = featureCancelButton;
    this.featureOkayButton = featureOkayButton;
    this.featureSwitcherDialog = featureSwitcherDialog;
    this.featureUrl = featureUrl;
    this.tutorialFeature = tutorialFeature;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeatureSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout is inflated without parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeatureSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand, so the returned view is the
    // layout's own root rather than the parent. parent must be non-null whenever attachToParent is
    // true, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_feature_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeatureSwitcherBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the missing
    // view. For example, if both buttons exist but feature_url does not, the exception message
    // names feature_url.
    missingId: {
      id = R.id.feature_cancel_button;
      Button featureCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (featureCancelButton == null) {
        break missingId;
      }

      id = R.id.feature_okay_button;
      Button featureOkayButton = ViewBindings.findChildViewById(rootView, id);
      if (featureOkayButton == null) {
        break missingId;
      }

      // This cast is unchecked: a root that is not a FrameLayout fails here with
      // ClassCastException instead of the missing-view message.
      FrameLayout featureSwitcherDialog = (FrameLayout) rootView;

      id = R.id.feature_url;
      EditText featureUrl = ViewBindings.findChildViewById(rootView, id);
      if (featureUrl == null) {
        break missingId;
      }

      id = R.id.tutorial_feature;
      TextView tutorialFeature = ViewBindings.findChildViewById(rootView, id);
      if (tutorialFeature == null) {
        break missingId;
      }

      return new LayoutFeatureSwitcherBinding((FrameLayout) rootView, featureCancelButton,
          featureOkayButton, featureSwitcherDialog, featureUrl, tutorialFeature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
