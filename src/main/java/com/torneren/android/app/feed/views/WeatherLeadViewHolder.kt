/*
 * Binds a weather lead feed unit into a RecyclerView row: location, current conditions, a "when
 * will it rain" banner, day-part outlook rows, detail rows, action buttons and a sponsor slot.
 * setupView stores the unit and the adapter's weather data in fields that the setup helpers then
 * read, so it must run before anything that touches wlUnit. The show more/less button flips the
 * expanded flag, which animates the detail rows through a cloned ConstraintSet and an
 * AutoTransition. The transition listener raises isAnimationHappening for the length of the
 * animation, and the button's accessibility delegate reads that flag to hold back content-change
 * events.
 */
package com.torneren.android.app.feed.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import com.google.android.material.button.MaterialButton
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.unit.MiniOutlookItem
import com.elnefen.magnumapi.network.model.unit.WeatherDayPart
import com.elnefen.magnumapi.network.model.unit.WeatherLeadUnit
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.databinding.UnitWeatherLeadBinding
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.support.setOnFeedClickListener
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.accessibilityFullFocus
import com.torneren.android.app.utils.kotlinextensions.getFormattedChancePrecip
import com.torneren.android.app.utils.kotlinextensions.getFormattedTempInF
import torneren.android.feature_common.R as CommonR
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Holds one inflated weather lead layout and gets its navigator, app config manager and icon
 * resolver lazily from Koin.
 */
class WeatherLeadViewHolder(
    private val binding: UnitWeatherLeadBinding
) : RecyclerView.ViewHolder(binding.root), KoinComponent {
    companion object {
        fun create(parent: ViewGroup): WeatherLeadViewHolder {
            // attachToParent is false because RecyclerView adds the item view to the parent
            // itself.
            val view = UnitWeatherLeadBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return WeatherLeadViewHolder(view)
        }

        /**
         * Sets the show more/less button text, content description and icon for the given state.
         */
        fun setupShowMoreButton(button: MaterialButton, expanded: Boolean) {
            // Both the visible text and the spoken description are picked from the same flag, so
            // they always describe the same action.
            val showMoreOrLessBtTextRes = if (expanded) CommonR.string.weather_lead_show_less_bt else CommonR.string.weather_lead_show_more_bt
            val showMoreOrLessDescRes = if (expanded) CommonR.string.weather_show_less_btn_desc else CommonR.string.weather_show_more_btn_desc
            val showMoreBtTxt = button.resources.getString(showMoreOrLessBtTextRes)
            val showMoreBtDescTxt = button.resources.getString(showMoreOrLessDescRes)
            button.text = showMoreBtTxt
            button.contentDescription = showMoreBtDescTxt
            // The arrow points up while expanded, toward collapsing, and down while collapsed.
            button.setIconResource(if (expanded) R.drawable.vector_arrow_up else R.drawable.vector_arrow_down)
        }
    }

    /**
     * The dependency is resolved through Koin on first access, not when the holder is constructed.
     */
    private val navigator: INavigator by inject()
    private val appConfigManager: AppConfigManager by inject()
    private val weatherDrawableResolver: WeatherDrawableResolver by inject()
    /**
     * The context is read from itemView on every access instead of being cached.
     */
    private val context: Context get() = itemView.context

    /**
     * This is assigned at the start of setupView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var wlUnit: WeatherLeadUnit
    /**
     * setupView re-applies this value instead of resetting it, so a recycled holder shows the new
     * unit in whatever state it was last left.
     */
    var expanded = false
    /**
     * The transition listener sets this to true at start and false at end; the show more button's
     * accessibility delegate reads it.
     */
    var isAnimationHappening = false
    /**
     * These are the detail row ids that are shown when expanded and set to GONE when collapsed.
     */
    private val viewsToHide: Array<Int> by lazy {
        arrayOf<Int>(
            R.id.humidityRow,
            R.id.sunriseRow,
            R.id.sunsetRow,
            R.id.recordHighRow,
            R.id.recordLowRow
        )
    }
    /**
     * This is copied from the adapter on each bind; only the when_will_it_rain text is read from
     * it here.
     */
    var weatherData: FullWeather.BodyResponse? = null

    fun setupView(
        wlUnit: WeatherLeadUnit,
        activity: HTVActivity,
        shouldDisplayBlackBackground: Boolean,
        feedDistance: Int,
        adapter: FeedListAdapter
    ) {
        // It must be assigned first because every setup call below reads wlUnit.
        this.wlUnit = wlUnit
        this.weatherData = adapter.weatherData
        setupBackground(shouldDisplayBlackBackground)
        setupLocationInfo()
        setupCurrentWeatherInfo()
        setupWillItRain()
        setupWeatherDataBlockInfo(binding)
        setupButtons(adapter, feedDistance, activity.meta)
        setupSponsorAd(adapter, this.bindingAdapterPosition)
        // The expanded state is re-applied on every bind, which also starts a delayed transition
        // on the constraint layout.
        setExpandedState(this.expanded)
    }

    /**
     * These run once per holder, since neither depends on the bound unit.
     */
    init {
        setupAccessibility()
        binding.weatherLeadWillItRainRoot.setOnClickListener {
            navigator.startSevereWeatherAlertsActivity(context)
        }
    }

    private fun setupAccessibility() {
        // Replacing the delegate lets it filter events before they reach the default handling.
        binding.showMoreLessBt.accessibilityDelegate = object: View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                // While the expand/collapse transition runs, content-change events are not passed on
                // so the new button text isn't announced.
                if (isAnimationHappening && event.eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
                    Timber.tag(LOG_TAG).d(
                        "not calling super on" +
                            " onInitializeAccessibilityEvent for showMoreLessBt. Don't want to announce the new button text.")
                } else {
                    super.onInitializeAccessibilityEvent(host, event)
                }
            }
        }
    }

    private fun setupBackground(shouldDisplayBlackBackground: Boolean) {
        // There is no else branch, so the image and alpha set here stay on the view when a later
        // bind passes false.
        if(shouldDisplayBlackBackground) {
            binding.backgroundIv.setImageResource(R.drawable.shape_rounded_rec_black)
            binding.backgroundIv.alpha = 0.3f
        }
    }

    /**
     * The adapter gets the position and container, and its callback's boolean decides whether the
     * ad and its label are shown.
     */
    private fun setupSponsorAd(adapter: FeedListAdapter, position: Int) = adapter.setupSponsorAd(
        position,
        binding.sponsorAdContainer
    ) { binding.wlSponsorAdAndLabelContainer.setVisible(it) }

    private fun setupLocationInfo() {
        // Blank parts are dropped before joining, e.g. city "Springfield" with state "" gives
        // "Springfield", and both present give "Springfield, IL".
        val locationText = listOf(
            wlUnit.city,
            wlUnit.state
        )
            .filter { !it.isBlank() }
            .joinToString (", ")

        binding.locationTv.text = locationText
        binding.currentZipTv.text = wlUnit.zip
    }

    private fun setupCurrentWeatherInfo() {
        // A missing temperature shows "?", and the same "?" is inserted into the spoken Fahrenheit
        // description.
        val currentTempTxt = wlUnit.temp?.toString() ?: "?"
        val currentTempContentDesc: String = context.getString(CommonR.string.weather_degrees_fahrenheit_desc, currentTempTxt)
        binding.wlCurrentTempValueTv.text = currentTempTxt
        binding.wlCurrentTempContainer.contentDescription = currentTempContentDesc

        val weatherCondition = wlUnit.icon
        val weatherConditionIconRes = weatherDrawableResolver.getWeatherIconDrawableResId(weatherCondition)
        binding.currentWeatherConditionsIconImg.setImageResource(weatherConditionIconRes)

        val feelsLikeTxt = wlUnit.feelsLike?.toString() ?: "?"
        val feelsLikePattern = context.resources.getString(CommonR.string.weather_temp_f)
        binding.feelsLikeValueTv.text = String.format(feelsLikePattern, feelsLikeTxt)

        binding.weatherConditionTv.text = wlUnit.conditions
        // When the chance is null, the text shows "?" but the content description falls back to
        // "unknown".
        val chancePrecip = wlUnit.chancePrecip?.getFormattedChancePrecip(context)
        binding.weatherLeadChancePrecipTv.text = chancePrecip ?: "?"
        binding.weatherLeadChancePrecipTv.setPrecipChanceContentDescription(chancePrecip)
    }

    private fun setupWillItRain() {
        // When there is no weather data or no text, the result is empty and the banner is hidden.
        val whenItRainStr = weatherData?.current?.when_will_it_rain.orEmpty()
        binding.weatherLeadWillItRainRoot.setVisible(whenItRainStr.isNotBlank())
        binding.weatherLeadWillItRainTV.text = whenItRainStr

        // The bell shows as on when any one of the three alert preferences is enabled.
        val isWeatherNotificationEnabled = SharedPrefsUtils.isFollowMeEnabled ||
            SharedPrefsUtils.isStormApproachingEnabled ||
            SharedPrefsUtils.isLightningNearbyEnabled
        binding.weatherLeadWillItRainIV.setImageResource(if(isWeatherNotificationEnabled) R.drawable.vector_bell_on else R.drawable.vector_bell_off)

        // These English words are inserted as is into the localized description pattern.
        val enabled = if(isWeatherNotificationEnabled) "enabled" else "not enabled"
        val willItRainIconDescStringResPattern = context.getString(CommonR.string.weather_lead_when_will_rain_icon_desc, enabled)
        binding.weatherLeadWillItRainIV.contentDescription = willItRainIconDescStringResPattern
    }

    private fun setupWeatherDataBlockInfo(binding: UnitWeatherLeadBinding) {
        // This stays null when tz_long is null; setupRow then hides all four rows.
        val isPastFivePm = wlUnit.tz_long?.let { tzLong -> HtvDateUtils.checkIfIsAfterHour(17, tzLong) }

        // After 17:00 in the unit's zone, TODAY is hidden and TOMORROW_NIGHT is shown; before
        // then, it is the reverse. TONIGHT and TOMORROW are unaffected, so at most three rows
        // show.
        setupRow(WeatherDayPart.TODAY, isPastFivePm, binding.todayRow, binding.todayLabelTv, binding.todayConditionsImg, binding.todayConditionTempTv, binding.todayChancePrecipTv)
        setupRow(WeatherDayPart.TONIGHT, isPastFivePm, binding.tonightRow, binding.tonightLabelTv, binding.tonightConditionsImg, binding.tonightConditionTempTv, binding.tonightChancePrecipTv)
        setupRow(WeatherDayPart.TOMORROW, isPastFivePm, binding.tomorrowRow, binding.tomorrowLabelTv, binding.tomorrowConditionsImg, binding.tomorrowConditionTempTv, binding.tomorrowChancePrecipTv)
        setupRow(WeatherDayPart.TOMORROW_NIGHT, isPastFivePm, binding.tomorrowNightRow, binding.tomorrowNightLabelTv, binding.tomorrowNightConditionsImg, binding.tomorrowNightConditionTempTv, binding.tomorrowNightChancePrecipTv)


        // WIND
        wlUnit.windDirection.let { direction: String? ->
            wlUnit.windSpeed.let { windSpeed: Int? ->
                binding.windConditionTv.text = when {
                    // A blank direction shows "?" even when a speed exists, and a direction
                    // without a speed shows an empty string.
                    direction.isNullOrBlank() -> "?"
                    windSpeed == null -> ""
                    else -> {
                        // trim removes leading or trailing spaces left by the pattern.
                        String.format(itemView.resources.getString(CommonR.string.weather_lead_wind_text), wlUnit.windDirection, wlUnit.windSpeed).trim()
                    }
                }
            }
        }

        // HUMIDITY
        wlUnit.humidity?.let { humidity ->
            binding.humidityConditionTv.text =
                String.format(itemView.resources.getString(CommonR.string.weather_lead_humidity_percent), humidity)
        } ?: run {
            // A null humidity shows "?" instead of a formatted percentage.
            binding.humidityConditionTv.text = "?"
        }

        // SUNRISE AND SUNSET
        binding.sunriseConditionTv.text = wlUnit.sunrise ?: "?"
        // Sunrise and sunset are shown as the raw strings from the unit.
        binding.sunsetConditionTv.text = wlUnit.sunset ?: "?"

        // RECORD HIGH
        val recordHigh = wlUnit.recordHigh?.getFormattedTempInF(context) ?: "?"
        // A null record shows "?"; otherwise the value is formatted as Fahrenheit.
        binding.recordHighConditionTv.text = recordHigh

        // RECORD LOW
        val recordLow = wlUnit.recordLow?.getFormattedTempInF(context) ?: "?"
        binding.recordLowConditionTv.text = recordLow
    }

    private fun setupRow(
        dayPart: WeatherDayPart,
        isPastFivePm: Boolean?,
        rowLayout: ViewGroup,
        dayPartLabelTv: TextView,
        conditionsImgView: ImageView,
        conditionsTempTv: TextView,
        chancePrecipTv: TextView
    ) {
        // Only the first outlook item for this day part is used; any duplicates are ignored.
        val todayWeatherData: MiniOutlookItem? = wlUnit.miniOutlook
            .firstOrNull { it.dayPart == dayPart}

        // A row shows only when its item exists and the time-of-day check succeeded. TODAY also
        // needs the time to be before five, and TOMORROW_NIGHT needs it to be after.
        val isRowVisible = todayWeatherData != null && isPastFivePm != null &&
            (dayPart != WeatherDayPart.TODAY || !isPastFivePm) &&
            (dayPart != WeatherDayPart.TOMORROW_NIGHT || isPastFivePm)

        rowLayout.setVisible(isRowVisible)

        // The views are filled even when the row is hidden. When the item is absent, the values
        // from the previous bind stay in place behind a hidden row.
        todayWeatherData?.let {
            val rowContext: Context = dayPartLabelTv.context

            val iconResId = weatherDrawableResolver.getWeatherIconDrawableResId(it.icon)
            conditionsImgView.setImageResource(iconResId)
            conditionsImgView.contentDescription = rowContext.getString(weatherDrawableResolver.getWeatherIconAccessibilityText(it.icon))
            conditionsTempTv.text = it.temp.getFormattedTempInF(rowContext)
            val chancePrecipTxt = it.chancePrecip.getFormattedChancePrecip(rowContext)
            chancePrecipTv.text = chancePrecipTxt
            chancePrecipTv.setPrecipChanceContentDescription(chancePrecipTxt)
        }
    }

    /**
     * Listeners are re-set on every bind. The app config is read once here, and the radar click
     * uses that captured value.
     */
    private fun setupButtons(adapter: FeedListAdapter, distance: Int, meta: Meta?) {
        val appConfig = appConfigManager.appConfig

        // WEATHER ALERTS
        val alertsCount = binding.alertsCountTv
        // With no alerts, the count is hidden and its click listener is removed, so a recycled
        // view cannot open the alerts screen.
        if (wlUnit.alerts > 0) {
            alertsCount.visibility = View.VISIBLE
            alertsCount.text = String.format(
                alertsCount.context.getString(CommonR.string.weather_alerts_count),
                wlUnit.alerts
            )
            alertsCount.setOnFeedClickListener(null, distance, meta) {
                navigator.startWeatherAlertsActivity(alertsCount.context)
            }
        } else {
            alertsCount.visibility = View.GONE
            alertsCount.setOnClickListener(null)
        }

        // CLOSINGS
        val closingsCount = binding.closingsCountTv
        // A null config counts as disabled. Closings show only when the feature is enabled and the
        // count is above zero.
        if (appConfig?.closings_enabled == true) {
            if (wlUnit.closings > 0) {
                closingsCount.visibility = View.VISIBLE
                closingsCount.text = String.format(
                    closingsCount.context.getString(CommonR.string.weather_closings_count),
                    wlUnit.closings
                )
                closingsCount.setOnFeedClickListener(null, distance, meta) {
                    navigator.startClosingsActivity(closingsCount.context)
                }
            } else {
                closingsCount.visibility = View.GONE
                closingsCount.setOnClickListener(null)
            }
        } else {
            closingsCount.visibility = View.GONE
            closingsCount.setOnClickListener(null)
        }

        // LOCATE ME
        binding.locateMeBt.setOnClickListener {
            // The location actions are handled by the adapter, not by this holder.
            adapter.onGetCurrentLocationButtonClicked()
        }

        // CHANGE LOCATION
        binding.changeLocationBt.setOnClickListener {
            adapter.onChangeLocationButtonClicked()
        }

        // HOURLY BUTTON
        binding.hourlyBt.setOnFeedClickListener(null, distance, meta) {
            // The adapter scrolls to the first unit that matches this type predicate.
            adapter.scrollToUnit { it.type == UnitType.weather_hourly_carousel }
        }

        // 10 DAY BUTTON
        binding.tenDayBt.setOnFeedClickListener(null, distance, meta) {
            adapter.scrollToUnit { it.type == UnitType.weather_extended_carousel }
        }

        // WEEKEND BUTTON
        binding.weekendBt.setOnFeedClickListener(null, distance, meta) {
            adapter.scrollToUnit { it.type == UnitType.weather_weekend }
        }

        // INTERACTIVE RADAR
        binding.viewInteractiveRadarTxt.setOnFeedClickListener(null, distance, meta) {
            // wlUnit is read when the click happens, so the radar URL comes from the unit bound at
            // that moment.
            Navigator.startInteractiveRadar(
                context,
                appConfig?.menu,
                wlUnit.radarUrl
            )
        }

        // SHOW MORE BUTTON
        binding.showMoreLessBt.setOnClickListener { toggleExpanded() }
    }

    /**
     * Toggling reuses setExpandedState, so the flag, the row visibility and the button label stay
     * in step.
     */
    private fun toggleExpanded() {
        setExpandedState(!expanded)
    }

    /**
     * The button text and icon change immediately, not when the transition ends.
     */
    private fun setExpandedState(expanded: Boolean) {
        this.expanded = expanded
        setGroupsVisibility(this.expanded)
        setupShowMoreButton(binding.showMoreLessBt, expanded)
    }

    private fun getConstraintSetExpanded(): ConstraintSet {
        val expandConstraints = ConstraintSet()
        // Cloning copies the current layout constraints, so only the visibility of the listed rows
        // differs from what is on screen.
        expandConstraints.clone(binding.constraintLayout)
        viewsToHide.forEach {
            expandConstraints.setVisibility(it, View.VISIBLE)
        }
        return expandConstraints
    }

    private fun getConstraintSetCollapsed(): ConstraintSet {
        val expandConstraints = ConstraintSet()
        // This mirrors the expanded set, with each listed row set to GONE.
        expandConstraints.clone(binding.constraintLayout)

        viewsToHide.forEach {
            expandConstraints.setVisibility(it, View.GONE)
        }
        return expandConstraints
    }

    /**
     *  Change visibility of groups with an auto transition whose duration depends on the new state.
     *  When the transition ends, accessibility focus moves to the first revealed row when expanding,
     *  or back to the show more button when collapsing.
     */
    private fun setGroupsVisibility(isExpanded: Boolean) {
        fun autoTransition() {
            // Expanding animates over 425 ms and collapsing over 125 ms.
            val duration = if (isExpanded) 425L else 125L
            val animations = AutoTransition().apply {
                setDuration(duration)
                addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionStart(transition: Transition) {
                        this@WeatherLeadViewHolder.isAnimationHappening = true
                        super.onTransitionStart(transition)
                    }

                    override fun onTransitionEnd(transition: Transition) {
                        // Focus is moved before the flag is cleared, so the focus change happens
                        // while content-change events are still being held back.
                        if (isExpanded) binding.humidityRow.accessibilityFullFocus()
                        else binding.showMoreLessBt.accessibilityFullFocus()
                        isAnimationHappening = false
                    }
                })
            }
            // This records the current layout so the change made by applyTo afterward is animated.
            TransitionManager.beginDelayedTransition(binding.constraintLayout, animations)
        }

        val constraintSet =
            if (isExpanded) getConstraintSetExpanded() else getConstraintSetCollapsed()

        autoTransition()
        // It has to run after beginDelayedTransition; applied first, the change would happen
        // without animation.
        constraintSet.applyTo(binding.constraintLayout)
    }

    private fun TextView.setPrecipChanceContentDescription(chancePrecipPercent: String?) {
        // A null percentage is described with the literal word "unknown".
        this.contentDescription = this@WeatherLeadViewHolder.context.getString(CommonR.string.weather_precip_chance_desc, chancePrecipPercent ?: "unknown")
    }

}
