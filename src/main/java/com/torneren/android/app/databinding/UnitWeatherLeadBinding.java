/*
 * Holds typed references to the views of the unit_weather_lead layout and builds them in one pass.
 * Either inflate overload inflates R.layout.unit_weather_lead, adds the result to a parent if
 * asked, and hands the new root to bind. bind looks up each required child id beneath that root in
 * a fixed order. Only when every lookup succeeds does it pass the views, by position, to the
 * private constructor. The first id that cannot be found stops the walk and surfaces as a
 * NullPointerException naming that resource, so a returned binding never holds a null view. The
 * root itself is cast to CustomFrameLayout and is reached only through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.ElevationImageView;
import com.torneren.android.app.customview.sizechangedlistener.CustomFrameLayout;

/**
 * Every field is final and assigned once in the constructor, so a binding reflects the view tree
 * as it stood when bind ran, and each inflate call produces a new instance rather than refreshing
 * an old one. Field names are the layout ids in camel case with underscores dropped and the
 * following letter capitalised. For example, id weatherLead_chancePrecipTv becomes field
 * weatherLeadChancePrecipTv.
 */
public final class UnitWeatherLeadBinding implements ViewBinding {
    /**
     * Private, unlike the child fields, and exposed only through getRoot. It is the same object
     * that bind received, cast to CustomFrameLayout at the end of bind.
     */
    @NonNull
    private final CustomFrameLayout rootView;

    /**
     * Declared as Button although the name ends in Tv. Button extends TextView, so setText and
     * other TextView calls work. The layout must still declare a Button or a subclass under this
     * id, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Button alertsCountTv;

    /**
     * A plain ImageView, unlike the many ElevationImageView fields, so only ImageView methods are
     * reachable without a cast. The declared type here and the tag in the layout have to stay
     * compatible.
     */
    @NonNull
    public final ImageView backgroundIv;

    /**
     * Typed as the app's ElevationImageView, so the view found under this id must be that class or
     * a subclass. Its id is separate from the todayChancePrecipImg, tonightChancePrecipImg and
     * similar ids, so it is a different view from each of them.
     */
    @NonNull
    public final ElevationImageView chancePrecipImg;

    /**
     * A plain Button rather than a MaterialButton, so MaterialButton-only setters are not
     * available through this field without a cast.
     */
    @NonNull
    public final Button changeLocationBt;

    /**
     * Another Button whose name ends in Tv. The same rule as alertsCountTv applies: text calls
     * work through TextView, but the layout tag must be a Button type.
     */
    @NonNull
    public final Button closingsCountTv;

    /**
     * Named after its type, not its content. It is a ConstraintLayout found beneath the root, not
     * the root itself, because bind searches only below the view it is given.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ElevationImageView currentWeatherConditionsIconImg;

    @NonNull
    public final TextView currentZipTv;

    /**
     * Keeps the capital TV of its id, while its neighbour feelsLikeValueTv ends in Tv. Both
     * spellings must be used exactly as written when referencing the two fields.
     */
    @NonNull
    public final TextView feelsLikeLabelTV;

    @NonNull
    public final TextView feelsLikeValueTv;

    /**
     * A ConstraintLayout Guideline: a positioning anchor in the hierarchy rather than visible
     * content. It can be moved at runtime with setGuidelinePercent or setGuidelineBegin, which
     * shifts every view constrained to it.
     */
    @NonNull
    public final Guideline guidelineLeft;

    @NonNull
    public final Guideline guidelineRight;

    /**
     * A third Guideline, found and required in the same way as the left and right ones.
     */
    @NonNull
    public final Guideline guidelineWeatherCondition;

    /**
     * One of five MaterialButton fields, together with showMoreLessBt, tenDayBt,
     * viewInteractiveRadarTxt and weekendBt. Because they are typed as MaterialButton, the
     * Material setters such as icon and stroke are reachable without casting.
     */
    @NonNull
    public final MaterialButton hourlyBt;

    @NonNull
    public final ElevationImageView humidityConditionImg;

    @NonNull
    public final TextView humidityConditionTv;

    @NonNull
    public final TextView humidityLabelTv;

    /**
     * One of the ConstraintLayout row fields. bind finds humidityLabelTv, humidityConditionTv and
     * humidityConditionImg by searching from the root, not from this row, so the binding does not
     * itself confirm that those views sit inside it.
     */
    @NonNull
    public final ConstraintLayout humidityRow;

    /**
     * A plain Button. Its lookup in bind comes before locationTv's because ids are checked in name
     * order, and 'e' sorts before 'i'.
     */
    @NonNull
    public final Button locateMeBt;

    @NonNull
    public final TextView locationTv;

    @NonNull
    public final ElevationImageView recordHighConditionImg;

    @NonNull
    public final TextView recordHighConditionTv;

    @NonNull
    public final TextView recordHighLabelTv;

    /**
     * Like humidityRow, a ConstraintLayout. Setting its visibility affects its children in the
     * usual Android way, but the binding keeps separate, independent references to those children.
     */
    @NonNull
    public final ConstraintLayout recordHighRow;

    @NonNull
    public final ElevationImageView recordLowConditionImg;

    @NonNull
    public final TextView recordLowConditionTv;

    @NonNull
    public final TextView recordLowLabelTv;

    @NonNull
    public final ConstraintLayout recordLowRow;

    @NonNull
    public final MaterialButton showMoreLessBt;

    /**
     * A LinearLayout with its own id, distinct from wlSponsorAdAndLabelContainer. The two are
     * different views, and finding one in bind says nothing about the other.
     */
    @NonNull
    public final LinearLayout sponsorAdContainer;

    @NonNull
    public final TextView sponsorTv;

    @NonNull
    public final ElevationImageView sunriseConditionImg;

    @NonNull
    public final TextView sunriseConditionTv;

    @NonNull
    public final TextView sunriseLabelTv;

    @NonNull
    public final ConstraintLayout sunriseRow;

    @NonNull
    public final ElevationImageView sunsetConditionImg;

    @NonNull
    public final TextView sunsetConditionTv;

    @NonNull
    public final TextView sunsetLabelTv;

    @NonNull
    public final ConstraintLayout sunsetRow;

    @NonNull
    public final MaterialButton tenDayBt;

    /**
     * One of several per-period ElevationImageView fields. Each has its own id, so each can be
     * missing on its own, and bind reports whichever is checked first.
     */
    @NonNull
    public final ElevationImageView todayChancePrecipImg;

    @NonNull
    public final TextView todayChancePrecipTv;

    @NonNull
    public final TextView todayConditionTempTv;

    @NonNull
    public final ElevationImageView todayConditionsImg;

    @NonNull
    public final TextView todayLabelTv;

    /**
     * A ConstraintLayout row, required like every other id. Removing it from the layout makes bind
     * throw even if the views it contained are still present elsewhere.
     */
    @NonNull
    public final ConstraintLayout todayRow;

    @NonNull
    public final ElevationImageView tomorrowChancePrecipImg;

    @NonNull
    public final TextView tomorrowChancePrecipTv;

    @NonNull
    public final TextView tomorrowConditionTempTv;

    @NonNull
    public final ElevationImageView tomorrowConditionsImg;

    @NonNull
    public final TextView tomorrowLabelTv;

    @NonNull
    public final ElevationImageView tomorrowNightChancePrecipImg;

    @NonNull
    public final TextView tomorrowNightChancePrecipTv;

    @NonNull
    public final TextView tomorrowNightConditionTempTv;

    @NonNull
    public final ElevationImageView tomorrowNightConditionsImg;

    @NonNull
    public final TextView tomorrowNightLabelTv;

    /**
     * Sits before tomorrowRow because fields, constructor parameters, lookups and the constructor
     * call all follow the ids in character order, and 'N' sorts before 'R'. Keeping that order
     * lets the four lists be checked against each other line by line.
     */
    @NonNull
    public final ConstraintLayout tomorrowNightRow;

    @NonNull
    public final ConstraintLayout tomorrowRow;

    @NonNull
    public final ElevationImageView tonightChancePrecipImg;

    @NonNull
    public final TextView tonightChancePrecipTv;

    @NonNull
    public final TextView tonightConditionTempTv;

    @NonNull
    public final ElevationImageView tonightConditionsImg;

    @NonNull
    public final TextView tonightLabelTv;

    @NonNull
    public final ConstraintLayout tonightRow;

    /**
     * A MaterialButton despite the Txt suffix. Text calls still work, since MaterialButton is a
     * Button and so a TextView.
     */
    @NonNull
    public final MaterialButton viewInteractiveRadarTxt;

    /**
     * A ConstraintLayout Barrier, a helper view whose position follows whichever of its referenced
     * views extend farthest in its direction. Changing those views' size or visibility moves it,
     * and with it anything constrained to it.
     */
    @NonNull
    public final Barrier weatherAndClosingsButtonsBarrier;

    /**
     * Typed only as View, so any view class in the layout satisfies the lookup. Only plain View
     * methods are available through the field.
     */
    @NonNull
    public final View weatherBlockBottomRuler;

    @NonNull
    public final View weatherBlockTopRuler;

    /**
     * Distinct from weatherConditionsRow. In character order weatherConditionTv sorts first
     * because 'T' comes before 's', so its lookup also comes first.
     */
    @NonNull
    public final TextView weatherConditionTv;

    @NonNull
    public final ConstraintLayout weatherConditionsRow;

    /**
     * The id is weatherLead_chancePrecipTv. The underscore is dropped and the next letter
     * capitalised to form this field name.
     */
    @NonNull
    public final TextView weatherLeadChancePrecipTv;

    /**
     * A plain ImageView with the capital IV of its id kept in the field name.
     */
    @NonNull
    public final ImageView weatherLeadWillItRainIV;

    /**
     * A LinearLayout despite Root in its name. It is not the binding's root, which getRoot returns
     * as the CustomFrameLayout passed to bind.
     */
    @NonNull
    public final LinearLayout weatherLeadWillItRainRoot;

    @NonNull
    public final TextView weatherLeadWillItRainTV;

    @NonNull
    public final MaterialButton weekendBt;

    /**
     * An android.widget.Space, which draws nothing and only takes up room in layout, so only View
     * methods such as setVisibility are useful on it.
     */
    @NonNull
    public final Space whiteRecBottomSpace;

    @NonNull
    public final TextView windConditionTv;

    @NonNull
    public final ElevationImageView windConditionsImg;

    @NonNull
    public final TextView windLabelTv;

    @NonNull
    public final ConstraintLayout windRow;

    /**
     * From id wl_currentTempContainer. The prefix is kept as wl, and only the underscore is
     * removed.
     */
    @NonNull
    public final LinearLayout wlCurrentTempContainer;

    @NonNull
    public final TextView wlCurrentTempValueTv;

    /**
     * From id wl_sponsorAdAndLabelContainer. It is the last field in character order, and also the
     * last lookup in bind and the last constructor argument.
     */
    @NonNull
    public final LinearLayout wlSponsorAdAndLabelContainer;

    private UnitWeatherLeadBinding(@NonNull CustomFrameLayout rootView,
                                   @NonNull Button alertsCountTv, @NonNull ImageView backgroundIv,
                                   @NonNull ElevationImageView chancePrecipImg,
                                   @NonNull Button changeLocationBt, @NonNull Button closingsCountTv,
                                   @NonNull ConstraintLayout constraintLayout,
                                   @NonNull ElevationImageView currentWeatherConditionsIconImg,
                                   @NonNull TextView currentZipTv, @NonNull TextView feelsLikeLabelTV,
                                   @NonNull TextView feelsLikeValueTv, @NonNull Guideline guidelineLeft,
                                   @NonNull Guideline guidelineRight,
                                   @NonNull Guideline guidelineWeatherCondition,
                                   @NonNull MaterialButton hourlyBt,
                                   @NonNull ElevationImageView humidityConditionImg,
                                   @NonNull TextView humidityConditionTv,
                                   @NonNull TextView humidityLabelTv,
                                   @NonNull ConstraintLayout humidityRow, @NonNull Button locateMeBt,
                                   @NonNull TextView locationTv,
                                   @NonNull ElevationImageView recordHighConditionImg,
                                   @NonNull TextView recordHighConditionTv,
                                   @NonNull TextView recordHighLabelTv,
                                   @NonNull ConstraintLayout recordHighRow,
                                   @NonNull ElevationImageView recordLowConditionImg,
                                   @NonNull TextView recordLowConditionTv,
                                   @NonNull TextView recordLowLabelTv,
                                   @NonNull ConstraintLayout recordLowRow,
                                   @NonNull MaterialButton showMoreLessBt,
                                   @NonNull LinearLayout sponsorAdContainer,
                                   @NonNull TextView sponsorTv,
                                   @NonNull ElevationImageView sunriseConditionImg,
                                   @NonNull TextView sunriseConditionTv,
                                   @NonNull TextView sunriseLabelTv,
                                   @NonNull ConstraintLayout sunriseRow,
                                   @NonNull ElevationImageView sunsetConditionImg,
                                   @NonNull TextView sunsetConditionTv,
                                   @NonNull TextView sunsetLabelTv,
                                   @NonNull ConstraintLayout sunsetRow, @NonNull MaterialButton tenDayBt,
                                   @NonNull ElevationImageView todayChancePrecipImg,
                                   @NonNull TextView todayChancePrecipTv,
                                   @NonNull TextView todayConditionTempTv,
                                   @NonNull ElevationImageView todayConditionsImg,
                                   @NonNull TextView todayLabelTv, @NonNull ConstraintLayout todayRow,
                                   @NonNull ElevationImageView tomorrowChancePrecipImg,
                                   @NonNull TextView tomorrowChancePrecipTv,
                                   @NonNull TextView tomorrowConditionTempTv,
                                   @NonNull ElevationImageView tomorrowConditionsImg,
                                   @NonNull TextView tomorrowLabelTv,
                                   @NonNull ElevationImageView tomorrowNightChancePrecipImg,
                                   @NonNull TextView tomorrowNightChancePrecipTv,
                                   @NonNull TextView tomorrowNightConditionTempTv,
                                   @NonNull ElevationImageView tomorrowNightConditionsImg,
                                   @NonNull TextView tomorrowNightLabelTv,
                                   @NonNull ConstraintLayout tomorrowNightRow,
                                   @NonNull ConstraintLayout tomorrowRow,
                                   @NonNull ElevationImageView tonightChancePrecipImg,
                                   @NonNull TextView tonightChancePrecipTv,
                                   @NonNull TextView tonightConditionTempTv,
                                   @NonNull ElevationImageView tonightConditionsImg,
                                   @NonNull TextView tonightLabelTv,
                                   @NonNull ConstraintLayout tonightRow,
                                   @NonNull MaterialButton viewInteractiveRadarTxt,
                                   @NonNull Barrier weatherAndClosingsButtonsBarrier,
                                   @NonNull View weatherBlockBottomRuler,
                                   @NonNull View weatherBlockTopRuler,
                                   @NonNull TextView weatherConditionTv,
                                   @NonNull ConstraintLayout weatherConditionsRow,
                                   @NonNull TextView weatherLeadChancePrecipTv,
                                   @NonNull ImageView weatherLeadWillItRainIV,
                                   @NonNull LinearLayout weatherLeadWillItRainRoot,
                                   @NonNull TextView weatherLeadWillItRainTV,
                                   @NonNull MaterialButton weekendBt,
                                   @NonNull Space whiteRecBottomSpace,
                                   @NonNull TextView windConditionTv,
                                   @NonNull ElevationImageView windConditionsImg,
                                   @NonNull TextView windLabelTv, @NonNull ConstraintLayout windRow,
                                   @NonNull LinearLayout wlCurrentTempContainer,
                                   @NonNull TextView wlCurrentTempValueTv,
                                   @NonNull LinearLayout wlSponsorAdAndLabelContainer) {
        // Each assignment copies one reference into its same-named field. The binding does not
        // copy views or read their state, so later changes to a view are visible through these
        // fields.
        this.rootView = rootView;
        this.alertsCountTv = alertsCountTv;
        this.backgroundIv = backgroundIv;
        this.chancePrecipImg = chancePrecipImg;
        this.changeLocationBt = changeLocationBt;
        this.closingsCountTv = closingsCountTv;
        this.constraintLayout = constraintLayout;
        this.currentWeatherConditionsIconImg = currentWeatherConditionsIconImg;
        this.currentZipTv = currentZipTv;
        this.feelsLikeLabelTV = feelsLikeLabelTV;
        this.feelsLikeValueTv = feelsLikeValueTv;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.guidelineWeatherCondition = guidelineWeatherCondition;
        this.hourlyBt = hourlyBt;
        this.humidityConditionImg = humidityConditionImg;
        this.humidityConditionTv = humidityConditionTv;
        this.humidityLabelTv = humidityLabelTv;
        this.humidityRow = humidityRow;
        this.locateMeBt = locateMeBt;
        this.locationTv = locationTv;
        this.recordHighConditionImg = recordHighConditionImg;
        this.recordHighConditionTv = recordHighConditionTv;
        this.recordHighLabelTv = recordHighLabelTv;
        this.recordHighRow = recordHighRow;
        this.recordLowConditionImg = recordLowConditionImg;
        this.recordLowConditionTv = recordLowConditionTv;
        this.recordLowLabelTv = recordLowLabelTv;
        this.recordLowRow = recordLowRow;
        this.showMoreLessBt = showMoreLessBt;
        this.sponsorAdContainer = sponsorAdContainer;
        this.sponsorTv = sponsorTv;
        this.sunriseConditionImg = sunriseConditionImg;
        this.sunriseConditionTv = sunriseConditionTv;
        this.sunriseLabelTv = sunriseLabelTv;
        this.sunriseRow = sunriseRow;
        this.sunsetConditionImg = sunsetConditionImg;
        this.sunsetConditionTv = sunsetConditionTv;
        this.sunsetLabelTv = sunsetLabelTv;
        this.sunsetRow = sunsetRow;
        this.tenDayBt = tenDayBt;
        this.todayChancePrecipImg = todayChancePrecipImg;
        this.todayChancePrecipTv = todayChancePrecipTv;
        this.todayConditionTempTv = todayConditionTempTv;
        this.todayConditionsImg = todayConditionsImg;
        this.todayLabelTv = todayLabelTv;
        this.todayRow = todayRow;
        this.tomorrowChancePrecipImg = tomorrowChancePrecipImg;
        this.tomorrowChancePrecipTv = tomorrowChancePrecipTv;
        this.tomorrowConditionTempTv = tomorrowConditionTempTv;
        this.tomorrowConditionsImg = tomorrowConditionsImg;
        this.tomorrowLabelTv = tomorrowLabelTv;
        this.tomorrowNightChancePrecipImg = tomorrowNightChancePrecipImg;
        this.tomorrowNightChancePrecipTv = tomorrowNightChancePrecipTv;
        this.tomorrowNightConditionTempTv = tomorrowNightConditionTempTv;
        this.tomorrowNightConditionsImg = tomorrowNightConditionsImg;
        this.tomorrowNightLabelTv = tomorrowNightLabelTv;
        this.tomorrowNightRow = tomorrowNightRow;
        this.tomorrowRow = tomorrowRow;
        this.tonightChancePrecipImg = tonightChancePrecipImg;
        this.tonightChancePrecipTv = tonightChancePrecipTv;
        this.tonightConditionTempTv = tonightConditionTempTv;
        this.tonightConditionsImg = tonightConditionsImg;
        this.tonightLabelTv = tonightLabelTv;
        this.tonightRow = tonightRow;
        this.viewInteractiveRadarTxt = viewInteractiveRadarTxt;
        this.weatherAndClosingsButtonsBarrier = weatherAndClosingsButtonsBarrier;
        this.weatherBlockBottomRuler = weatherBlockBottomRuler;
        this.weatherBlockTopRuler = weatherBlockTopRuler;
        this.weatherConditionTv = weatherConditionTv;
        this.weatherConditionsRow = weatherConditionsRow;
        this.weatherLeadChancePrecipTv = weatherLeadChancePrecipTv;
        this.weatherLeadWillItRainIV = weatherLeadWillItRainIV;
        this.weatherLeadWillItRainRoot = weatherLeadWillItRainRoot;
        this.weatherLeadWillItRainTV = weatherLeadWillItRainTV;
        this.weekendBt = weekendBt;
        this.whiteRecBottomSpace = whiteRecBottomSpace;
        this.windConditionTv = windConditionTv;
        this.windConditionsImg = windConditionsImg;
        this.windLabelTv = windLabelTv;
        this.windRow = windRow;
        this.wlCurrentTempContainer = wlCurrentTempContainer;
        this.wlCurrentTempValueTv = wlCurrentTempValueTv;
        this.wlSponsorAdAndLabelContainer = wlSponsorAdAndLabelContainer;
    }

    /**
     * Narrows the View return type declared by ViewBinding to CustomFrameLayout, so callers get
     * the custom layout's methods without a cast. It returns the object bind received, not a view
     * found beneath it.
     */
    @Override
    @NonNull
    public CustomFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the addView branch is skipped.
     * With no parent, LayoutInflater does not turn the root's layout_ attributes into
     * LayoutParams. Whatever container later adds getRoot() supplies the params.
     */
    @NonNull
    public static UnitWeatherLeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent,
     * parent.addView throws NullPointerException after inflation has already happened.
     */
    @NonNull
    public static UnitWeatherLeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, so LayoutInflater returns the new root rather than
        // parent. When parent is non-null, it is still used to build the root's LayoutParams from
        // its layout_ attributes. Attaching is then done by hand below.
        View root = inflater.inflate(R.layout.unit_weather_lead, parent, false);
        if (attachToParent) {
            // addView without an index appends the root as the last child of parent, reusing the
            // LayoutParams already set during inflation.
            parent.addView(root);
        }
        // bind runs after attaching. If an id is missing, the exception is thrown with the
        // inflated root already added to parent.
        return bind(root);
    }

    /**
     * Accepts any view inflated from this layout. ViewBindings.findChildViewById searches only the
     * descendants of rootView, and returns null for every id if rootView is not a ViewGroup; in
     * that case the error names alertsCountTv, the first id checked. When an id appears more than
     * once, the match inside the earliest child, in child order, is taken.
     */
    @NonNull
    public static UnitWeatherLeadBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so it still holds a value after break. It is
        // reassigned right before each lookup, so after a break it holds exactly the id whose
        // lookup returned null.
        int id;
        // A labeled block used as a forward jump. Any break missingId skips the constructor call
        // and lands on the error path after the block. Reaching the return is only possible when
        // every lookup found its view.
        missingId: {
            // Every step repeats the same pattern: set id, look it up, break on null.
            // findChildViewById is generic, so assigning its result to Button inserts a cast. A
            // view of an incompatible class under this id throws ClassCastException here, not the
            // NullPointerException used for absent ids.
            id = R.id.alertsCountTv;
            Button alertsCountTv = ViewBindings.findChildViewById(rootView, id);
            if (alertsCountTv == null) {
                break missingId;
            }

            id = R.id.backgroundIv;
            ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
            if (backgroundIv == null) {
                break missingId;
            }

            id = R.id.chancePrecipImg;
            ElevationImageView chancePrecipImg = ViewBindings.findChildViewById(rootView, id);
            if (chancePrecipImg == null) {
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

            // Only views below the root are searched, so this resolves to a descendant
            // ConstraintLayout. It cannot pick up the root frame even if the root carried this id.
            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.currentWeatherConditionsIconImg;
            ElevationImageView currentWeatherConditionsIconImg = ViewBindings.findChildViewById(rootView, id);
            if (currentWeatherConditionsIconImg == null) {
                break missingId;
            }

            id = R.id.currentZipTv;
            TextView currentZipTv = ViewBindings.findChildViewById(rootView, id);
            if (currentZipTv == null) {
                break missingId;
            }

            id = R.id.feelsLikeLabelTV;
            TextView feelsLikeLabelTV = ViewBindings.findChildViewById(rootView, id);
            if (feelsLikeLabelTV == null) {
                break missingId;
            }

            id = R.id.feelsLikeValueTv;
            TextView feelsLikeValueTv = ViewBindings.findChildViewById(rootView, id);
            if (feelsLikeValueTv == null) {
                break missingId;
            }

            // Guidelines and the Barrier further down are views in the hierarchy like any other,
            // so they are looked up and required the same way. Dropping one from the layout makes
            // bind throw.
            id = R.id.guidelineLeft;
            Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
            if (guidelineLeft == null) {
                break missingId;
            }

            id = R.id.guidelineRight;
            Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
            if (guidelineRight == null) {
                break missingId;
            }

            id = R.id.guidelineWeatherCondition;
            Guideline guidelineWeatherCondition = ViewBindings.findChildViewById(rootView, id);
            if (guidelineWeatherCondition == null) {
                break missingId;
            }

            // Failure order follows lookup order. If the layout lacked both hourlyBt and windRow,
            // this lookup breaks first and the exception names hourlyBt. windRow is reported only
            // once hourlyBt is back.
            id = R.id.hourlyBt;
            MaterialButton hourlyBt = ViewBindings.findChildViewById(rootView, id);
            if (hourlyBt == null) {
                break missingId;
            }

            id = R.id.humidityConditionImg;
            ElevationImageView humidityConditionImg = ViewBindings.findChildViewById(rootView, id);
            if (humidityConditionImg == null) {
                break missingId;
            }

            id = R.id.humidityConditionTv;
            TextView humidityConditionTv = ViewBindings.findChildViewById(rootView, id);
            if (humidityConditionTv == null) {
                break missingId;
            }

            id = R.id.humidityLabelTv;
            TextView humidityLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (humidityLabelTv == null) {
                break missingId;
            }

            id = R.id.humidityRow;
            ConstraintLayout humidityRow = ViewBindings.findChildViewById(rootView, id);
            if (humidityRow == null) {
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

            id = R.id.recordHighConditionImg;
            ElevationImageView recordHighConditionImg = ViewBindings.findChildViewById(rootView, id);
            if (recordHighConditionImg == null) {
                break missingId;
            }

            id = R.id.recordHighConditionTv;
            TextView recordHighConditionTv = ViewBindings.findChildViewById(rootView, id);
            if (recordHighConditionTv == null) {
                break missingId;
            }

            id = R.id.recordHighLabelTv;
            TextView recordHighLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (recordHighLabelTv == null) {
                break missingId;
            }

            id = R.id.recordHighRow;
            ConstraintLayout recordHighRow = ViewBindings.findChildViewById(rootView, id);
            if (recordHighRow == null) {
                break missingId;
            }

            id = R.id.recordLowConditionImg;
            ElevationImageView recordLowConditionImg = ViewBindings.findChildViewById(rootView, id);
            if (recordLowConditionImg == null) {
                break missingId;
            }

            id = R.id.recordLowConditionTv;
            TextView recordLowConditionTv = ViewBindings.findChildViewById(rootView, id);
            if (recordLowConditionTv == null) {
                break missingId;
            }

            id = R.id.recordLowLabelTv;
            TextView recordLowLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (recordLowLabelTv == null) {
                break missingId;
            }

            id = R.id.recordLowRow;
            ConstraintLayout recordLowRow = ViewBindings.findChildViewById(rootView, id);
            if (recordLowRow == null) {
                break missingId;
            }

            id = R.id.showMoreLessBt;
            MaterialButton showMoreLessBt = ViewBindings.findChildViewById(rootView, id);
            if (showMoreLessBt == null) {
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

            id = R.id.sunriseConditionImg;
            ElevationImageView sunriseConditionImg = ViewBindings.findChildViewById(rootView, id);
            if (sunriseConditionImg == null) {
                break missingId;
            }

            id = R.id.sunriseConditionTv;
            TextView sunriseConditionTv = ViewBindings.findChildViewById(rootView, id);
            if (sunriseConditionTv == null) {
                break missingId;
            }

            id = R.id.sunriseLabelTv;
            TextView sunriseLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (sunriseLabelTv == null) {
                break missingId;
            }

            id = R.id.sunriseRow;
            ConstraintLayout sunriseRow = ViewBindings.findChildViewById(rootView, id);
            if (sunriseRow == null) {
                break missingId;
            }

            id = R.id.sunsetConditionImg;
            ElevationImageView sunsetConditionImg = ViewBindings.findChildViewById(rootView, id);
            if (sunsetConditionImg == null) {
                break missingId;
            }

            id = R.id.sunsetConditionTv;
            TextView sunsetConditionTv = ViewBindings.findChildViewById(rootView, id);
            if (sunsetConditionTv == null) {
                break missingId;
            }

            id = R.id.sunsetLabelTv;
            TextView sunsetLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (sunsetLabelTv == null) {
                break missingId;
            }

            id = R.id.sunsetRow;
            ConstraintLayout sunsetRow = ViewBindings.findChildViewById(rootView, id);
            if (sunsetRow == null) {
                break missingId;
            }

            id = R.id.tenDayBt;
            MaterialButton tenDayBt = ViewBindings.findChildViewById(rootView, id);
            if (tenDayBt == null) {
                break missingId;
            }

            id = R.id.todayChancePrecipImg;
            ElevationImageView todayChancePrecipImg = ViewBindings.findChildViewById(rootView, id);
            if (todayChancePrecipImg == null) {
                break missingId;
            }

            id = R.id.todayChancePrecipTv;
            TextView todayChancePrecipTv = ViewBindings.findChildViewById(rootView, id);
            if (todayChancePrecipTv == null) {
                break missingId;
            }

            // Checked before todayConditionsImg because in character order 'T' sorts before 's'.
            // The constructor parameters and the final call keep the same order.
            id = R.id.todayConditionTempTv;
            TextView todayConditionTempTv = ViewBindings.findChildViewById(rootView, id);
            if (todayConditionTempTv == null) {
                break missingId;
            }

            id = R.id.todayConditionsImg;
            ElevationImageView todayConditionsImg = ViewBindings.findChildViewById(rootView, id);
            if (todayConditionsImg == null) {
                break missingId;
            }

            id = R.id.todayLabelTv;
            TextView todayLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (todayLabelTv == null) {
                break missingId;
            }

            id = R.id.todayRow;
            ConstraintLayout todayRow = ViewBindings.findChildViewById(rootView, id);
            if (todayRow == null) {
                break missingId;
            }

            id = R.id.tomorrowChancePrecipImg;
            ElevationImageView tomorrowChancePrecipImg = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowChancePrecipImg == null) {
                break missingId;
            }

            id = R.id.tomorrowChancePrecipTv;
            TextView tomorrowChancePrecipTv = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowChancePrecipTv == null) {
                break missingId;
            }

            id = R.id.tomorrowConditionTempTv;
            TextView tomorrowConditionTempTv = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowConditionTempTv == null) {
                break missingId;
            }

            id = R.id.tomorrowConditionsImg;
            ElevationImageView tomorrowConditionsImg = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowConditionsImg == null) {
                break missingId;
            }

            id = R.id.tomorrowLabelTv;
            TextView tomorrowLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowLabelTv == null) {
                break missingId;
            }

            id = R.id.tomorrowNightChancePrecipImg;
            ElevationImageView tomorrowNightChancePrecipImg = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowNightChancePrecipImg == null) {
                break missingId;
            }

            id = R.id.tomorrowNightChancePrecipTv;
            TextView tomorrowNightChancePrecipTv = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowNightChancePrecipTv == null) {
                break missingId;
            }

            id = R.id.tomorrowNightConditionTempTv;
            TextView tomorrowNightConditionTempTv = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowNightConditionTempTv == null) {
                break missingId;
            }

            id = R.id.tomorrowNightConditionsImg;
            ElevationImageView tomorrowNightConditionsImg = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowNightConditionsImg == null) {
                break missingId;
            }

            id = R.id.tomorrowNightLabelTv;
            TextView tomorrowNightLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowNightLabelTv == null) {
                break missingId;
            }

            // Checked before tomorrowRow, matching the field order, since 'N' sorts before 'R'.
            id = R.id.tomorrowNightRow;
            ConstraintLayout tomorrowNightRow = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowNightRow == null) {
                break missingId;
            }

            id = R.id.tomorrowRow;
            ConstraintLayout tomorrowRow = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowRow == null) {
                break missingId;
            }

            id = R.id.tonightChancePrecipImg;
            ElevationImageView tonightChancePrecipImg = ViewBindings.findChildViewById(rootView, id);
            if (tonightChancePrecipImg == null) {
                break missingId;
            }

            id = R.id.tonightChancePrecipTv;
            TextView tonightChancePrecipTv = ViewBindings.findChildViewById(rootView, id);
            if (tonightChancePrecipTv == null) {
                break missingId;
            }

            id = R.id.tonightConditionTempTv;
            TextView tonightConditionTempTv = ViewBindings.findChildViewById(rootView, id);
            if (tonightConditionTempTv == null) {
                break missingId;
            }

            id = R.id.tonightConditionsImg;
            ElevationImageView tonightConditionsImg = ViewBindings.findChildViewById(rootView, id);
            if (tonightConditionsImg == null) {
                break missingId;
            }

            id = R.id.tonightLabelTv;
            TextView tonightLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (tonightLabelTv == null) {
                break missingId;
            }

            id = R.id.tonightRow;
            ConstraintLayout tonightRow = ViewBindings.findChildViewById(rootView, id);
            if (tonightRow == null) {
                break missingId;
            }

            id = R.id.viewInteractiveRadarTxt;
            MaterialButton viewInteractiveRadarTxt = ViewBindings.findChildViewById(rootView, id);
            if (viewInteractiveRadarTxt == null) {
                break missingId;
            }

            // The Barrier is fetched as a Barrier type. A plain View under this id would fail the
            // cast rather than the null check.
            id = R.id.weatherAndClosingsButtonsBarrier;
            Barrier weatherAndClosingsButtonsBarrier = ViewBindings.findChildViewById(rootView, id);
            if (weatherAndClosingsButtonsBarrier == null) {
                break missingId;
            }

            // Typed as plain View, so this lookup can only fail by being absent, never by class
            // mismatch.
            id = R.id.weatherBlockBottomRuler;
            View weatherBlockBottomRuler = ViewBindings.findChildViewById(rootView, id);
            if (weatherBlockBottomRuler == null) {
                break missingId;
            }

            id = R.id.weatherBlockTopRuler;
            View weatherBlockTopRuler = ViewBindings.findChildViewById(rootView, id);
            if (weatherBlockTopRuler == null) {
                break missingId;
            }

            id = R.id.weatherConditionTv;
            TextView weatherConditionTv = ViewBindings.findChildViewById(rootView, id);
            if (weatherConditionTv == null) {
                break missingId;
            }

            id = R.id.weatherConditionsRow;
            ConstraintLayout weatherConditionsRow = ViewBindings.findChildViewById(rootView, id);
            if (weatherConditionsRow == null) {
                break missingId;
            }

            // The id keeps its underscore while the local and the field drop it. Renaming the id
            // in the layout changes R.id, so this line, the local and the field name must change
            // together.
            id = R.id.weatherLead_chancePrecipTv;
            TextView weatherLeadChancePrecipTv = ViewBindings.findChildViewById(rootView, id);
            if (weatherLeadChancePrecipTv == null) {
                break missingId;
            }

            id = R.id.weatherLead_willItRainIV;
            ImageView weatherLeadWillItRainIV = ViewBindings.findChildViewById(rootView, id);
            if (weatherLeadWillItRainIV == null) {
                break missingId;
            }

            id = R.id.weatherLead_willItRainRoot;
            LinearLayout weatherLeadWillItRainRoot = ViewBindings.findChildViewById(rootView, id);
            if (weatherLeadWillItRainRoot == null) {
                break missingId;
            }

            id = R.id.weatherLead_willItRainTV;
            TextView weatherLeadWillItRainTV = ViewBindings.findChildViewById(rootView, id);
            if (weatherLeadWillItRainTV == null) {
                break missingId;
            }

            id = R.id.weekendBt;
            MaterialButton weekendBt = ViewBindings.findChildViewById(rootView, id);
            if (weekendBt == null) {
                break missingId;
            }

            // A Space is required like any other view. Removing it from the layout breaks bind
            // just as removing a visible view would.
            id = R.id.whiteRecBottomSpace;
            Space whiteRecBottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (whiteRecBottomSpace == null) {
                break missingId;
            }

            id = R.id.windConditionTv;
            TextView windConditionTv = ViewBindings.findChildViewById(rootView, id);
            if (windConditionTv == null) {
                break missingId;
            }

            id = R.id.windConditionsImg;
            ElevationImageView windConditionsImg = ViewBindings.findChildViewById(rootView, id);
            if (windConditionsImg == null) {
                break missingId;
            }

            id = R.id.windLabelTv;
            TextView windLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (windLabelTv == null) {
                break missingId;
            }

            id = R.id.windRow;
            ConstraintLayout windRow = ViewBindings.findChildViewById(rootView, id);
            if (windRow == null) {
                break missingId;
            }

            // The wl_ prefix stays in R.id and becomes wl in the local and field names.
            id = R.id.wl_currentTempContainer;
            LinearLayout wlCurrentTempContainer = ViewBindings.findChildViewById(rootView, id);
            if (wlCurrentTempContainer == null) {
                break missingId;
            }

            id = R.id.wl_currentTempValueTv;
            TextView wlCurrentTempValueTv = ViewBindings.findChildViewById(rootView, id);
            if (wlCurrentTempValueTv == null) {
                break missingId;
            }

            // The last required lookup. Getting past this check means every id above was found.
            id = R.id.wl_sponsorAdAndLabelContainer;
            LinearLayout wlSponsorAdAndLabelContainer = ViewBindings.findChildViewById(rootView, id);
            if (wlSponsorAdAndLabelContainer == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly. The cast to
            // CustomFrameLayout happens only here, after all lookups, so a root of another type
            // that contains every id throws ClassCastException rather than the missing-view error.
            return new UnitWeatherLeadBinding((CustomFrameLayout) rootView, alertsCountTv, backgroundIv,
                    chancePrecipImg, changeLocationBt, closingsCountTv, constraintLayout,
                    currentWeatherConditionsIconImg, currentZipTv, feelsLikeLabelTV, feelsLikeValueTv,
                    guidelineLeft, guidelineRight, guidelineWeatherCondition, hourlyBt,
                    humidityConditionImg, humidityConditionTv, humidityLabelTv, humidityRow,
                    locateMeBt, locationTv, recordHighConditionImg, recordHighConditionTv,
                    recordHighLabelTv, recordHighRow, recordLowConditionImg, recordLowConditionTv,
                    recordLowLabelTv, recordLowRow, showMoreLessBt, sponsorAdContainer, sponsorTv,
                    sunriseConditionImg, sunriseConditionTv, sunriseLabelTv, sunriseRow,
                    sunsetConditionImg, sunsetConditionTv, sunsetLabelTv, sunsetRow, tenDayBt,
                    todayChancePrecipImg, todayChancePrecipTv, todayConditionTempTv,
                    todayConditionsImg, todayLabelTv, todayRow, tomorrowChancePrecipImg,
                    tomorrowChancePrecipTv, tomorrowConditionTempTv, tomorrowConditionsImg,
                    tomorrowLabelTv, tomorrowNightChancePrecipImg, tomorrowNightChancePrecipTv,
                    tomorrowNightConditionTempTv, tomorrowNightConditionsImg, tomorrowNightLabelTv,
                    tomorrowNightRow, tomorrowRow, tonightChancePrecipImg, tonightChancePrecipTv,
                    tonightConditionTempTv, tonightConditionsImg, tonightLabelTv, tonightRow,
                    viewInteractiveRadarTxt, weatherAndClosingsButtonsBarrier, weatherBlockBottomRuler,
                    weatherBlockTopRuler, weatherConditionTv, weatherConditionsRow,
                    weatherLeadChancePrecipTv, weatherLeadWillItRainIV, weatherLeadWillItRainRoot,
                    weatherLeadWillItRainTV, weekendBt, whiteRecBottomSpace, windConditionTv,
                    windConditionsImg, windLabelTv, windRow, wlCurrentTempContainer,
                    wlCurrentTempValueTv, wlSponsorAdAndLabelContainer);
        }
        // Reached only through break missingId. getResourceName turns the numeric id into a name
        // of the form package:id/entry, so the message names the view, for example id/hourlyBt,
        // instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding is returned for a partial tree. The views found earlier exist only in locals
        // that are discarded when this exception leaves the method.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
