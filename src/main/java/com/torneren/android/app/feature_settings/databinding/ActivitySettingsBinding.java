/*
 * Maps the main settings screen from activity_settings onto seventeen typed fields: the ad
 * container, the autoplay switch, four buttons, three section labels, several text views, the
 * version label views and the included app bar. inflate builds the tree and calls bind. bind
 * resolves each view in a fixed order, and the first missing one ends the search with a
 * NullPointerException that names its resource. The private constructor then stores every
 * reference, so a caller holding a binding can use any field without a null check. getRoot returns
 * the RelativeLayout that encloses all of them.
 */
package com.torneren.android.app.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.feature_settings.R;

import torneren.android.feature_common.databinding.AppbarMainBinding;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The layout's top-level view; every other field is a descendant of it, since bind only searches
   * below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adFragContainer;

  @NonNull
  public final SwitchCompat autoplaySwitch;

  @NonNull
  public final Button callStationBt;

  @NonNull
  public final TextView ccpaTv;

  @NonNull
  public final TextView conditionsTv;

  @NonNull
  public final Button configPushBt;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final Button sendBugsBt;

  @NonNull
  public final Button sendTipsBt;

  @NonNull
  public final TextView serverValueTv;

  /**
   * Wraps the included app bar in its own binding; the app bar's root view is not kept as a
   * separate field.
   */
  @NonNull
  public final AppbarMainBinding settingsAppbar;

  @NonNull
  public final TextView settingsScreenAboutLabelTV;

  @NonNull
  public final TextView settingsScreenConfigureLabelTV;

  @NonNull
  public final TextView settingsScreenContactUsLabelTV;

  @NonNull
  public final TextView versionLabelTv;

  /**
   * Both this layout and versionLabelWithoutEasterEggTv are required, so the layout must contain
   * both; this class sets no visibility on either.
   */
  @NonNull
  public final RelativeLayout versionLabelWithEasterEggLayout;

  @NonNull
  public final TextView versionLabelWithoutEasterEggTv;

  /**
   * Only called from bind after all seventeen lookups succeed, so no argument can be null.
   */
  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adFragContainer, @NonNull SwitchCompat autoplaySwitch,
      @NonNull Button callStationBt, @NonNull TextView ccpaTv, @NonNull TextView conditionsTv,
      @NonNull Button configPushBt, @NonNull TextView privacyTv, @NonNull Button sendBugsBt,
      @NonNull Button sendTipsBt, @NonNull TextView serverValueTv,
      @NonNull AppbarMainBinding settingsAppbar, @NonNull TextView settingsScreenAboutLabelTV,
      @NonNull TextView settingsScreenConfigureLabelTV,
      @NonNull TextView settingsScreenContactUsLabelTV, @NonNull TextView versionLabelTv,
      @NonNull RelativeLayout versionLabelWithEasterEggLayout,
      @NonNull TextView versionLabelWithoutEasterEggTv) {
    this.rootView = rootView;
    this.adFragContainer = adFragContainer;
    this.autoplaySwitch = autoplaySwitch;
    this.callStationBt = callStationBt;
    this.ccpaTv = ccpaTv;
    this.conditionsTv = conditionsTv;
    this.configPushBt = configPushBt;
    this.privacyTv = privacyTv;
    this.sendBugsBt = sendBugsBt;
    this.sendTipsBt = sendTipsBt;
    this.serverValueTv = serverValueTv;
    this.settingsAppbar = settingsAppbar;
    this.settingsScreenAboutLabelTV = settingsScreenAboutLabelTV;
    this.settingsScreenConfigureLabelTV = settingsScreenConfigureLabelTV;
    this.settingsScreenContactUsLabelTV = settingsScreenContactUsLabelTV;
    this.versionLabelTv = versionLabelTv;
    this.versionLabelWithEasterEggLayout = versionLabelWithEasterEggLayout;
    this.versionLabelWithoutEasterEggTv = versionLabelWithoutEasterEggTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, which gives a
    // detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater derive layout params from it without
    // adding the view. The explicit addView then attaches the view only when asked, and with
    // attachToParent true and a null parent that call throws.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters. id is assigned before each
      // lookup, so on a miss it already holds the view being reported.
      id = R.id.ad_frag_container;
      LinearLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (adFragContainer == null) {
        break missingId;
      }

      id = R.id.autoplaySwitch;
      SwitchCompat autoplaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoplaySwitch == null) {
        break missingId;
      }

      id = R.id.callStationBt;
      Button callStationBt = ViewBindings.findChildViewById(rootView, id);
      if (callStationBt == null) {
        break missingId;
      }

      id = R.id.ccpaTv;
      TextView ccpaTv = ViewBindings.findChildViewById(rootView, id);
      if (ccpaTv == null) {
        break missingId;
      }

      id = R.id.conditionsTv;
      TextView conditionsTv = ViewBindings.findChildViewById(rootView, id);
      if (conditionsTv == null) {
        break missingId;
      }

      id = R.id.configPushBt;
      Button configPushBt = ViewBindings.findChildViewById(rootView, id);
      if (configPushBt == null) {
        break missingId;
      }

      id = R.id.privacyTv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.sendBugsBt;
      Button sendBugsBt = ViewBindings.findChildViewById(rootView, id);
      if (sendBugsBt == null) {
        break missingId;
      }

      id = R.id.sendTipsBt;
      Button sendTipsBt = ViewBindings.findChildViewById(rootView, id);
      if (sendTipsBt == null) {
        break missingId;
      }

      id = R.id.serverValueTv;
      TextView serverValueTv = ViewBindings.findChildViewById(rootView, id);
      if (serverValueTv == null) {
        break missingId;
      }

      id = R.id.settingsAppbar;
      // The include is fetched as a View and bound only after the null check, so a missing include
      // is reported by its settingsAppbar id.
      View settingsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppbar == null) {
        break missingId;
      }
      AppbarMainBinding binding_settingsAppbar = AppbarMainBinding.bind(settingsAppbar);

      id = R.id.settingsScreen_aboutLabelTV;
      TextView settingsScreenAboutLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (settingsScreenAboutLabelTV == null) {
        break missingId;
      }

      id = R.id.settingsScreen_configureLabelTV;
      TextView settingsScreenConfigureLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (settingsScreenConfigureLabelTV == null) {
        break missingId;
      }

      id = R.id.settingsScreen_contactUsLabelTV;
      TextView settingsScreenContactUsLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (settingsScreenContactUsLabelTV == null) {
        break missingId;
      }

      id = R.id.versionLabelTv;
      TextView versionLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (versionLabelTv == null) {
        break missingId;
      }

      id = R.id.versionLabelWithEasterEggLayout;
      RelativeLayout versionLabelWithEasterEggLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLabelWithEasterEggLayout == null) {
        break missingId;
      }

      id = R.id.versionLabelWithoutEasterEggTv;
      TextView versionLabelWithoutEasterEggTv = ViewBindings.findChildViewById(rootView, id);
      if (versionLabelWithoutEasterEggTv == null) {
        break missingId;
      }

      // Reached only when none of the seventeen checks broke out; the cast then requires the
      // inflated root to be a RelativeLayout.
      return new ActivitySettingsBinding((RelativeLayout) rootView, adFragContainer, autoplaySwitch,
          callStationBt, ccpaTv, conditionsTv, configPushBt, privacyTv, sendBugsBt, sendTipsBt,
          serverValueTv, binding_settingsAppbar, settingsScreenAboutLabelTV,
          settingsScreenConfigureLabelTV, settingsScreenContactUsLabelTV, versionLabelTv,
          versionLabelWithEasterEggLayout, versionLabelWithoutEasterEggTv);
    }
    // Example: with callStationBt absent, the checks for ad_frag_container and autoplaySwitch
    // pass. The third check sets id to R.id.callStationBt and breaks, and this line resolves that
    // id to a name ending in id/callStationBt for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
