/*
 * Binds the unit_weather_home layout, whose root is a CustomConstraintLayout, to typed fields.
 * These cover buttons, images, text, sponsor containers, layout helpers (two guidelines, a barrier
 * and a space) and a nested LayoutWeatherFeatureBinding. inflate builds the tree from the layout
 * and hands the root to bind, which walks the child ids in a fixed order and fails on the first
 * absent one with a NullPointerException naming it. The root is exposed twice, through getRoot and
 * through constraintLayout. The featureStory child is exposed only through its own binding, not as
 * a bare view, so callers use that binding's fields to reach views inside the included section.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.CustomConstraintLayout;

public final class UnitWeatherHomeBinding implements ViewBinding {
  /**
   * Same object as constraintLayout; both come from casting the view passed to bind.
   */
  @NonNull
  private final CustomConstraintLayout rootView;

  @NonNull
  public final Button alertsCountTv;

  @NonNull
  public final SimpleDraweeView backgroundImg;

  @NonNull
  public final ImageView chancePrecipImg;

  @NonNull
  public final TextView chancePrecipTv;

  @NonNull
  public final Button changeLocationBt;

  @NonNull
  public final Button closingsCountTv;

  /**
   * bind assigns this from the root rather than searching the children, so it is the root itself
   * and never a nested layout.
   */
  @NonNull
  public final CustomConstraintLayout constraintLayout;

  @NonNull
  public final ImageView currentWeatherConditionsIconImg;

  @NonNull
  public final View featureBackground;

  /**
   * Holds a binding over the included feature section instead of a View; its own fields give
   * access to the views inside that section.
   */
  @NonNull
  public final LayoutWeatherFeatureBinding featureStory;

  /**
   * Guidelines, the barrier and the space are stored like any other view, so their absence from
   * the layout also fails bind.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Button locateMeBt;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final LinearLayout sponsorAdAndLabelContainer;

  @NonNull
  public final LinearLayout sponsorAdContainer;

  @NonNull
  public final TextView sponsorTv;

  @NonNull
  public final MaterialButton viewInteractiveRadarTxt;

  @NonNull
  public final Barrier weatherAndClosingsButtonsBarrier;

  @NonNull
  public final TextView weatherConditionTv;

  @NonNull
  public final LinearLayout whCurrentTempValueContainer;

  @NonNull
  public final TextView whCurrentTempValueTv;

  @NonNull
  public final LinearLayout whFeelsLikeContainer;

  @NonNull
  public final TextView whFeelsLikeValueTv;

  @NonNull
  public final Space whiteRecBottomSpace;

  /**
   * Private; only bind constructs instances, after every lookup has passed.
   */
  private UnitWeatherHomeBinding(@NonNull CustomConstraintLayout rootView,
      @NonNull Button alertsCountTv, @NonNull SimpleDraweeView backgroundImg,
      @NonNull ImageView chancePrecipImg, @NonNull TextView chancePrecipTv,
      @NonNull Button changeLocationBt, @NonNull Button closingsCountTv,
      @NonNull CustomConstraintLayout constraintLayout,
      @NonNull ImageView currentWeatherConditionsIconImg, @NonNull View featureBackground,
      @NonNull LayoutWeatherFeatureBinding featureStory, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Button locateMeBt, @NonNull TextView locationTv,
      @NonNull LinearLayout sponsorAdAndLabelContainer, @NonNull LinearLayout sponsorAdContainer,
      @NonNull TextView sponsorTv, @NonNull MaterialButton viewInteractiveRadarTxt,
      @NonNull Barrier weatherAndClosingsButtonsBarrier, @NonNull TextView weatherConditionTv,
      @NonNull LinearLayout whCurrentTempValueContainer, @NonNull TextView whCurrentTempValueTv,
      @NonNull LinearLayout whFeelsLikeContainer, @NonNull TextView whFeelsLikeValueTv,
      @NonNull Space whiteRecBottomSpace) {
    this.rootView = rootView;
    this.alertsCountTv = alertsCountTv;
    this.backgroundImg = backgroundImg;
    this.chancePrecipImg = chancePrecipImg;
    this.chancePrecipTv = chancePrecipTv;
    this.changeLocationBt = changeLocationBt;
    this.closingsCountTv = closingsCountTv;
    this.constraintLayout = constraintLayout;
    this.currentWeatherConditionsIconImg = currentWeatherConditionsIconImg;
    this.featureBackground = featureBackground;
    this.featureStory = featureStory;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.locateMeBt = locateMeBt;
    this.locationTv = locationTv;
    this.sponsorAdAndLabelContainer = sponsorAdAndLabelContainer;
    this.sponsorAdContainer = sponsorAdContainer;
    this.sponsorTv = sponsorTv;
    this.viewInteractiveRadarTxt = viewInteractiveRadarTxt;
    this.weatherAndClosingsButtonsBarrier = weatherAndClosingsButtonsBarrier;
    this.weatherConditionTv = weatherConditionTv;
    this.whCurrentTempValueContainer = whCurrentTempValueContainer;
    this.whCurrentTempValueTv = whCurrentTempValueTv;
    this.whFeelsLikeContainer = whFeelsLikeContainer;
    this.whFeelsLikeValueTv = whFeelsLikeValueTv;
    this.whiteRecBottomSpace = whiteRecBottomSpace;
  }

  @Override
  @NonNull
  public CustomConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitWeatherHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent returns the root detached, with no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitWeatherHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned for bind; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.unit_weather_home, parent, false);
    if (attachToParent) {
      // Asking to attach while passing a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups cover descendants only, so the root needs no particular id. It must, however, be a
   * CustomConstraintLayout, which is checked by a cast partway through.
   */
  @NonNull
  public static UnitWeatherHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block with id holding the identifier that was not
    // found.
    missingId: {
      id = R.id.alertsCountTv;
      // alertsCountTv is typed as a Button, so a view of an unrelated class under this id throws
      // ClassCastException on assignment.
      Button alertsCountTv = ViewBindings.findChildViewById(rootView, id);
      if (alertsCountTv == null) {
        break missingId;
      }

      id = R.id.backgroundImg;
      SimpleDraweeView backgroundImg = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImg == null) {
        break missingId;
      }

      id = R.id.chancePrecipImg;
      ImageView chancePrecipImg = ViewBindings.findChildViewById(rootView, id);
      if (chancePrecipImg == null) {
        break missingId;
      }

      id = R.id.chancePrecipTv;
      TextView chancePrecipTv = ViewBindings.findChildViewById(rootView, id);
      if (chancePrecipTv == null) {
        break missingId;
      }

      id = R.id.changeLocationBt;
      Button changeLocationBt = ViewBindings.findChildViewById(rootView, id);
      if (changeLocationBt == null) {
        break missingId;
      }

      id = R.id.closingsCountTv;
      Button closingsCountTv = ViewBindings.findChildViewById(rootView, id);
      if (closingsCountTv == null) {
        break missingId;
      }

      // The root is cast here, partway through the checks. A root of the wrong class throws
      // ClassCastException before the ids after closingsCountTv are searched, so a missing id
      // further down is never reported.
      CustomConstraintLayout constraintLayout = (CustomConstraintLayout) rootView;

      id = R.id.currentWeatherConditionsIconImg;
      ImageView currentWeatherConditionsIconImg = ViewBindings.findChildViewById(rootView, id);
      if (currentWeatherConditionsIconImg == null) {
        break missingId;
      }

      id = R.id.featureBackground;
      View featureBackground = ViewBindings.findChildViewById(rootView, id);
      if (featureBackground == null) {
        break missingId;
      }

      id = R.id.featureStory;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested bind call next.
      View featureStory = ViewBindings.findChildViewById(rootView, id);
      if (featureStory == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before guidelineLeft and the
      // later ids are checked, and the binding (not the raw view) goes to the constructor.
      LayoutWeatherFeatureBinding binding_featureStory = LayoutWeatherFeatureBinding.bind(featureStory);

      id = R.id.guidelineLeft;
      // Guideline and Barrier lookups use the same generic cast, so the layout must declare these
      // ids with these helper classes or subclasses.
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.locateMeBt;
      Button locateMeBt = ViewBindings.findChildViewById(rootView, id);
      if (locateMeBt == null) {
        break missingId;
      }

      id = R.id.locationTv;
      TextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.sponsorAdAndLabelContainer;
      LinearLayout sponsorAdAndLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (sponsorAdAndLabelContainer == null) {
        break missingId;
      }

      id = R.id.sponsorAdContainer;
      LinearLayout sponsorAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (sponsorAdContainer == null) {
        break missingId;
      }

      id = R.id.sponsorTv;
      TextView sponsorTv = ViewBindings.findChildViewById(rootView, id);
      if (sponsorTv == null) {
        break missingId;
      }

      id = R.id.viewInteractiveRadarTxt;
      // Typed as MaterialButton, narrower than the Button fields above, so a plain Button under
      // this id fails the cast.
      MaterialButton viewInteractiveRadarTxt = ViewBindings.findChildViewById(rootView, id);
      if (viewInteractiveRadarTxt == null) {
        break missingId;
      }

      id = R.id.weatherAndClosingsButtonsBarrier;
      Barrier weatherAndClosingsButtonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (weatherAndClosingsButtonsBarrier == null) {
        break missingId;
      }

      id = R.id.weatherConditionTv;
      TextView weatherConditionTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherConditionTv == null) {
        break missingId;
      }

      // The resource name contains an underscore, wh_currentTempValueContainer, while the field
      // drops it and capitalizes the next letter; search by the resource name when editing the
      // layout.
      id = R.id.wh_currentTempValueContainer;
      LinearLayout whCurrentTempValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (whCurrentTempValueContainer == null) {
        break missingId;
      }

      id = R.id.wh_currentTempValueTv;
      TextView whCurrentTempValueTv = ViewBindings.findChildViewById(rootView, id);
      if (whCurrentTempValueTv == null) {
        break missingId;
      }

      id = R.id.wh_feelsLikeContainer;
      LinearLayout whFeelsLikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (whFeelsLikeContainer == null) {
        break missingId;
      }

      id = R.id.wh_feelsLikeValueTv;
      TextView whFeelsLikeValueTv = ViewBindings.findChildViewById(rootView, id);
      if (whFeelsLikeValueTv == null) {
        break missingId;
      }

      id = R.id.whiteRecBottomSpace;
      Space whiteRecBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (whiteRecBottomSpace == null) {
        break missingId;
      }

      // rootView is cast again here; the earlier cast already succeeded, so constraintLayout and
      // rootView name the same object.
      return new UnitWeatherHomeBinding((CustomConstraintLayout) rootView, alertsCountTv,
          backgroundImg, chancePrecipImg, chancePrecipTv, changeLocationBt, closingsCountTv,
          constraintLayout, currentWeatherConditionsIconImg, featureBackground,
          binding_featureStory, guidelineLeft, guidelineRight, locateMeBt, locationTv,
          sponsorAdAndLabelContainer, sponsorAdContainer, sponsorTv, viewInteractiveRadarTxt,
          weatherAndClosingsButtonsBarrier, weatherConditionTv, whCurrentTempValueContainer,
          whCurrentTempValueTv, whFeelsLikeContainer, whFeelsLikeValueTv, whiteRecBottomSpace);
    }
    // For example, if whFeelsLikeValueTv were absent, id is R.id.wh_feelsLikeValueTv here, and the
    // message names that underscored resource entry rather than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any of these ids makes every bind call throw, instead of returning a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
