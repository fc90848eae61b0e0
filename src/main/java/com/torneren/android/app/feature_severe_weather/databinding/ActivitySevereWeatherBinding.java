/*
 * Connects the severe-weather screen layout to typed fields, so callers can reach its views
 * without searching by id each time. A caller either calls inflate, which builds the tree from
 * R.layout.activity_severe_weather and hands it to bind, or calls bind directly on a tree it
 * already has. bind looks up each required child in a fixed order and wraps the nested app bar in
 * its own AppbarMainBinding. Only when all twenty lookups succeed does it pass everything to the
 * private constructor, so an instance either holds every view or is never created. Fields are
 * final and set once, and the binding keeps references only, with no state of its own.
 */
package com.torneren.android.app.feature_severe_weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torneren.android.app.feature_severe_weather.R;

import torneren.android.feature_common.databinding.AppbarMainBinding;

public final class ActivitySevereWeatherBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the given view to RelativeLayout only after all lookups
   * pass, so a tree whose root is another type fails with a ClassCastException rather than with
   * the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adFragContainer;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final SwitchCompat followMeSwitch;

  @NonNull
  public final TextView followmeTitle;

  @NonNull
  public final RelativeLayout lightningnearbyRl;

  @NonNull
  public final SwitchCompat lightningnearbySwitch;

  @NonNull
  public final TextView lightningnearbyTitle;

  @NonNull
  public final CoordinatorLayout mainContentContainer;

  @NonNull
  public final Button saveBt;

  /**
   * Holds a binding for the nested app bar rather than the raw view, so the app bar's inner views
   * are reached through this object's own fields.
   */
  @NonNull
  public final AppbarMainBinding severeWeatherAppbar;

  @NonNull
  public final TextView severeWeatherDescriptionTv;

  @NonNull
  public final TextView severeWeatherHeaderTV;

  @NonNull
  public final FrameLayout severeWeatherLoadingUI;

  @NonNull
  public final RelativeLayout stormapproachingRl;

  @NonNull
  public final SwitchCompat stormapproachingSwitch;

  @NonNull
  public final TextView stormapproachingTitle;

  @NonNull
  public final LinearLayout warningsLl;

  @NonNull
  public final EditText zipBox1;

  @NonNull
  public final EditText zipBox2;

  @NonNull
  public final EditText zipBox3;

  private ActivitySevereWeatherBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adFragContainer, @NonNull AppBarLayout appbarLayout,
      @NonNull SwitchCompat followMeSwitch, @NonNull TextView followmeTitle,
      @NonNull RelativeLayout lightningnearbyRl, @NonNull SwitchCompat lightningnearbySwitch,
      @NonNull TextView lightningnearbyTitle, @NonNull CoordinatorLayout mainContentContainer,
      @NonNull Button saveBt, @NonNull AppbarMainBinding severeWeatherAppbar,
      @NonNull TextView severeWeatherDescriptionTv, @NonNull TextView severeWeatherHeaderTV,
      @NonNull FrameLayout severeWeatherLoadingUI, @NonNull RelativeLayout stormapproachingRl,
      @NonNull SwitchCompat stormapproachingSwitch, @NonNull TextView stormapproachingTitle,
      @NonNull LinearLayout warningsLl, @NonNull EditText zipBox1, @NonNull EditText zipBox2,
      @NonNull EditText zipBox3) {
    this.rootView = rootView;
    this.adFragContainer = adFragContainer;
    this.appbarLayout = appbarLayout;
    this.followMeSwitch = followMeSwitch;
    this.followmeTitle = followmeTitle;
    this.lightningnearbyRl = lightningnearbyRl;
    this.lightningnearbySwitch = lightningnearbySwitch;
    this.lightningnearbyTitle = lightningnearbyTitle;
    this.mainContentContainer = mainContentContainer;
    this.saveBt = saveBt;
    this.severeWeatherAppbar = severeWeatherAppbar;
    this.severeWeatherDescriptionTv = severeWeatherDescriptionTv;
    this.severeWeatherHeaderTV = severeWeatherHeaderTV;
    this.severeWeatherLoadingUI = severeWeatherLoadingUI;
    this.stormapproachingRl = stormapproachingRl;
    this.stormapproachingSwitch = stormapproachingSwitch;
    this.stormapproachingTitle = stormapproachingTitle;
    this.warningsLl = warningsLl;
    this.zipBox1 = zipBox1;
    this.zipBox2 = zipBox2;
    this.zipBox3 = zipBox3;
  }

  /**
   * Returns the same root instance that was passed to bind, which is the view a caller places in a
   * window or parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching. Without a parent, the root's layout parameters from
   * the XML are not resolved against any container, so the caller supplies them when adding the
   * view.
   */
  @NonNull
  public static ActivitySevereWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static ActivitySevereWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the inflater's attach flag, so here the parent only supplies layout
    // parameters. Attaching happens on the next lines, before bind runs.
    View root = inflater.inflate(R.layout.activity_severe_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh tree whether or not it was attached, so when attachToParent is true,
    // a missing view throws after root has already been added to parent.
    return bind(root);
  }

  /**
   * The view passed in must be the layout's root, because the search covers only its descendants
   * and the result is cast to RelativeLayout.
   */
  @NonNull
  public static ActivitySevereWeatherBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Any failed lookup leaves the labeled block with break, which skips the return and falls
    // through to the error. For example, if both saveBt and zipBox1 are absent, the saveBt lookup
    // runs first and breaks with id set to R.id.saveBt, so the message names saveBt.
    missingId: {
      id = R.id.ad_frag_container;
      LinearLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (adFragContainer == null) {
        break missingId;
      }

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.followMeSwitch;
      SwitchCompat followMeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (followMeSwitch == null) {
        break missingId;
      }

      id = R.id.followme_title;
      TextView followmeTitle = ViewBindings.findChildViewById(rootView, id);
      if (followmeTitle == null) {
        break missingId;
      }

      id = R.id.lightningnearby_Rl;
      RelativeLayout lightningnearbyRl = ViewBindings.findChildViewById(rootView, id);
      if (lightningnearbyRl == null) {
        break missingId;
      }

      id = R.id.lightningnearby_switch;
      SwitchCompat lightningnearbySwitch = ViewBindings.findChildViewById(rootView, id);
      if (lightningnearbySwitch == null) {
        break missingId;
      }

      id = R.id.lightningnearby_title;
      TextView lightningnearbyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lightningnearbyTitle == null) {
        break missingId;
      }

      id = R.id.mainContentContainer;
      CoordinatorLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.saveBt;
      Button saveBt = ViewBindings.findChildViewById(rootView, id);
      if (saveBt == null) {
        break missingId;
      }

      id = R.id.severeWeatherAppbar;
      // Found as a plain View, not a typed widget, because the field stores a binding built from
      // it on the next step.
      View severeWeatherAppbar = ViewBindings.findChildViewById(rootView, id);
      if (severeWeatherAppbar == null) {
        break missingId;
      }
      // Runs only after the null check, so AppbarMainBinding.bind never receives null from this
      // method.
      AppbarMainBinding binding_severeWeatherAppbar = AppbarMainBinding.bind(severeWeatherAppbar);

      id = R.id.severeWeatherDescriptionTv;
      TextView severeWeatherDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (severeWeatherDescriptionTv == null) {
        break missingId;
      }

      id = R.id.severeWeatherHeaderTV;
      TextView severeWeatherHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (severeWeatherHeaderTV == null) {
        break missingId;
      }

      id = R.id.severeWeather_loadingUI;
      FrameLayout severeWeatherLoadingUI = ViewBindings.findChildViewById(rootView, id);
      if (severeWeatherLoadingUI == null) {
        break missingId;
      }

      id = R.id.stormapproaching_Rl;
      RelativeLayout stormapproachingRl = ViewBindings.findChildViewById(rootView, id);
      if (stormapproachingRl == null) {
        break missingId;
      }

      id = R.id.stormapproaching_Switch;
      SwitchCompat stormapproachingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stormapproachingSwitch == null) {
        break missingId;
      }

      id = R.id.stormapproaching_title;
      TextView stormapproachingTitle = ViewBindings.findChildViewById(rootView, id);
      if (stormapproachingTitle == null) {
        break missingId;
      }

      id = R.id.warnings_ll;
      LinearLayout warningsLl = ViewBindings.findChildViewById(rootView, id);
      if (warningsLl == null) {
        break missingId;
      }

      id = R.id.zipBox1;
      EditText zipBox1 = ViewBindings.findChildViewById(rootView, id);
      if (zipBox1 == null) {
        break missingId;
      }

      id = R.id.zipBox2;
      EditText zipBox2 = ViewBindings.findChildViewById(rootView, id);
      if (zipBox2 == null) {
        break missingId;
      }

      id = R.id.zipBox3;
      EditText zipBox3 = ViewBindings.findChildViewById(rootView, id);
      if (zipBox3 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast root doubles as rootView.
      return new ActivitySevereWeatherBinding((RelativeLayout) rootView, adFragContainer,
          appbarLayout, followMeSwitch, followmeTitle, lightningnearbyRl, lightningnearbySwitch,
          lightningnearbyTitle, mainContentContainer, saveBt, binding_severeWeatherAppbar,
          severeWeatherDescriptionTv, severeWeatherHeaderTV, severeWeatherLoadingUI,
          stormapproachingRl, stormapproachingSwitch, stormapproachingTitle, warningsLl, zipBox1,
          zipBox2, zipBox3);
    }
    // Turns the last recorded id into its full resource name, of the form package:id/name, so the
    // message identifies the missing element. The exception is a NullPointerException even though
    // nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
