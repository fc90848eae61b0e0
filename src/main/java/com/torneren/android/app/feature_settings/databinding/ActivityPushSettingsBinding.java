/*
 * Resolves the activity_push_settings layout into fields for three identifier text views, four
 * SwitchCompat toggles, the quietModeValues text view, the layout_root ScrollView and the included
 * app bar. inflate creates the view tree and defers to bind. bind checks the ten required children
 * in the order the constructor takes them and stops at the first absent one with a
 * NullPointerException naming it. Callers therefore either get a binding whose fields are all
 * non-null or get no binding at all.
 */
package com.torneren.android.app.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.feature_settings.R;

import torneren.android.feature_common.databinding.AppbarMainBinding;

public final class ActivityPushSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView brazeDeviceIdText;

  @NonNull
  public final TextView brazeNotificationIdText;

  @NonNull
  public final TextView firebaseInstanceIdText;

  /**
   * Comes from the layout_root id, which bind finds below the root, so this is not the
   * RelativeLayout returned by getRoot.
   */
  @NonNull
  public final ScrollView layoutRoot;

  @NonNull
  public final SwitchCompat pushEnabledSwitch;

  @NonNull
  public final SwitchCompat pushQuietModeSwitch;

  /**
   * A nested binding built from the included app bar's root view; reach the app bar's inner views
   * through it.
   */
  @NonNull
  public final AppbarMainBinding pushSettingsAppbar;

  @NonNull
  public final SwitchCompat pushSoundSwitch;

  @NonNull
  public final SwitchCompat pushVibrateSwitch;

  @NonNull
  public final TextView quietModeValues;

  private ActivityPushSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView brazeDeviceIdText, @NonNull TextView brazeNotificationIdText,
      @NonNull TextView firebaseInstanceIdText, @NonNull ScrollView layoutRoot,
      @NonNull SwitchCompat pushEnabledSwitch, @NonNull SwitchCompat pushQuietModeSwitch,
      @NonNull AppbarMainBinding pushSettingsAppbar, @NonNull SwitchCompat pushSoundSwitch,
      @NonNull SwitchCompat pushVibrateSwitch, @NonNull TextView quietModeValues) {
    this.rootView = rootView;
    this.brazeDeviceIdText = brazeDeviceIdText;
    this.brazeNotificationIdText = brazeNotificationIdText;
    this.firebaseInstanceIdText = firebaseInstanceIdText;
    this.layoutRoot = layoutRoot;
    this.pushEnabledSwitch = pushEnabledSwitch;
    this.pushQuietModeSwitch = pushQuietModeSwitch;
    this.pushSettingsAppbar = pushSettingsAppbar;
    this.pushSoundSwitch = pushSoundSwitch;
    this.pushVibrateSwitch = pushVibrateSwitch;
    this.quietModeValues = quietModeValues;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the outer RelativeLayout, which is the view to attach or display; layoutRoot is only
    // a descendant of it.
    return rootView;
  }

  @NonNull
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Attaching is done by hand below, so bind
    // always receives the inflated root, and attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_push_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.brazeDeviceIdText;
      // findChildViewById searches the descendants of rootView and not rootView itself, so each id
      // must sit below the root.
      TextView brazeDeviceIdText = ViewBindings.findChildViewById(rootView, id);
      if (brazeDeviceIdText == null) {
        break missingId;
      }

      id = R.id.brazeNotificationIdText;
      TextView brazeNotificationIdText = ViewBindings.findChildViewById(rootView, id);
      if (brazeNotificationIdText == null) {
        break missingId;
      }

      id = R.id.firebaseInstanceIdText;
      TextView firebaseInstanceIdText = ViewBindings.findChildViewById(rootView, id);
      if (firebaseInstanceIdText == null) {
        break missingId;
      }

      id = R.id.layout_root;
      ScrollView layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.pushEnabledSwitch;
      SwitchCompat pushEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushEnabledSwitch == null) {
        break missingId;
      }

      id = R.id.pushQuietModeSwitch;
      SwitchCompat pushQuietModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushQuietModeSwitch == null) {
        break missingId;
      }

      id = R.id.pushSettingsAppbar;
      // Kept as a View until the null check passes, then wrapped by AppbarMainBinding.bind; the
      // remaining lookups run only after that wrapping.
      View pushSettingsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (pushSettingsAppbar == null) {
        break missingId;
      }
      AppbarMainBinding binding_pushSettingsAppbar = AppbarMainBinding.bind(pushSettingsAppbar);

      id = R.id.pushSoundSwitch;
      SwitchCompat pushSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushSoundSwitch == null) {
        break missingId;
      }

      id = R.id.pushVibrateSwitch;
      SwitchCompat pushVibrateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushVibrateSwitch == null) {
        break missingId;
      }

      id = R.id.quietModeValues;
      TextView quietModeValues = ViewBindings.findChildViewById(rootView, id);
      if (quietModeValues == null) {
        break missingId;
      }

      // The RelativeLayout cast is reached only when all ten views were found. A root of another
      // type throws ClassCastException here instead of the missing-view error.
      return new ActivityPushSettingsBinding((RelativeLayout) rootView, brazeDeviceIdText,
          brazeNotificationIdText, firebaseInstanceIdText, layoutRoot, pushEnabledSwitch,
          pushQuietModeSwitch, binding_pushSettingsAppbar, pushSoundSwitch, pushVibrateSwitch,
          quietModeValues);
    }
    // getResourceName turns the stored int into a package:type/entry string. For example, the name
    // ends in id/quietModeValues when that last view is the absent one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
