/*
 * Binds one weather home unit into a reused feed row. setupView stores the unit and the hosting
 * activity in lateinit fields, then fills the background, location, current conditions, row click,
 * alert and closings buttons, sponsor ad slot and optional feature story from them. The helpers
 * read those fields instead of taking them as arguments, so setupView must assign them first.
 * Tracked clicks go through setOnFeedClickListener with one shared Firebase event plus the feed
 * distance and activity meta, while navigation uses either the Navigator object or the injected
 * INavigator.
 */
package com.torneren.android.app.feed.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.unit.WeatherHomeUnit
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitWeatherHomeBinding
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.feed.weather.WeatherActivity
import com.torneren.android.app.support.setOnFeedClickListener
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.utils.displayBranding
import com.torneren.android.app.utils.kotlinextensions.getFormattedChancePrecip
import com.torneren.android.app.utils.kotlinextensions.setVisible

import torneren.android.feature_common.R as FeatureCommonR

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Keeps only per-bind state in lateinit fields; KoinComponent lets the drawable resolver and
 * navigator be injected lazily as fields.
 */
class WeatherHomeViewHolder(private val binding: UnitWeatherHomeBinding) : RecyclerView.ViewHolder(binding.root), KoinComponent {
    /**
     * Reading this or currentItem before setupView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: HTVActivity
    private lateinit var currentItem: WeatherHomeUnit
    /**
     * A single event instance is reused by every tracked click listener in this row.
     */
    private val userClickFirebaseEvent = FirebaseEvent.UserClickedHomeWeatherCell()
    private val weatherDrawableResolver: WeatherDrawableResolver by inject()
    private val navigator: INavigator by inject()
    /**
     * Read from itemView each time instead of being stored, so it always matches the inflated
     * view.
     */
    private val context: Context
        get() = itemView.context
    
    fun setupView(
        whUnit: WeatherHomeUnit,
        activity: HTVActivity,
        feedDistance: Int,
        adapter: FeedListAdapter,
        position: Int
    ) {
        // These two fields are assigned before any helper runs, because every helper below reads
        // them.
        currentItem = whUnit
        this.activity = activity

        // set weather background
        setupWeatherBackground()

        // set Location
        setupLocationInfo()

        // set current temperature and conditions
        setupCurrentWeatherInfo()

        //view click listener
        setupWeatherClickListener(feedDistance)

        // buttons
        setupButtons(feedDistance, adapter)

        // The adapter owns ad loading; the callback shows the ad and its label only when an ad was
        // actually displayed.
        setupSponsorAd(adapter = adapter, position = position)
        setupFeatureStory(feedDistance)
    }

    private fun setupWeatherBackground() {
        // Inside WeatherActivity the background is a rounded black shape at 30% opacity instead of
        // a condition image.
        if (activity is WeatherActivity) {
            binding.backgroundImg.setActualImageResource(R.drawable.shape_rounded_rec_black)
            binding.backgroundImg.alpha = 0.3f
        } else {
            val weatherIconDrawableResId = weatherDrawableResolver.findWeatherIconInWeatherIconGroup(currentItem.icon)
            // A resource id of 0 is treated as no match, and in that case the background image is
            // not set.
            if (weatherIconDrawableResId != 0) {
                ImageUtils.setImage(binding.backgroundImg, weatherIconDrawableResId, true)
            }
        }
    }

    private fun setupSponsorAd(adapter: FeedListAdapter, position: Int) {
        adapter.setupSponsorAd(
            viewholderPosition = position,
            adContainer = binding.sponsorAdContainer
        ) { isAdDisplayed ->
            binding.sponsorAdAndLabelContainer.setVisible(isAdDisplayed)
        }
    }

    private fun setupLocationInfo() {
        // Blank parts are dropped so no stray comma appears: city "Austin" with a blank state
        // gives "Austin", then " 78701" is appended for that zip.
        val location = listOf(currentItem.city, currentItem.state)
            .filterNot { it.isBlank() }
            .joinToString(", ")
        binding.locationTv.text = "$location ${currentItem.zip}"
    }

    private fun setupCurrentWeatherInfo() {
        // A missing temperature is shown as "?", and the same text goes into the spoken
        // description.
        val temp: String = currentItem.temp?.toString() ?: "?"
        binding.whCurrentTempValueTv.text = temp
        binding.whCurrentTempValueContainer.contentDescription = context.getString(FeatureCommonR.string.weather_degrees_fahrenheit_desc, temp)
        val weatherIconDrawableResId = weatherDrawableResolver.getWeatherIconDrawableResId(currentItem.icon)
        binding.currentWeatherConditionsIconImg.setImageResource(weatherIconDrawableResId)
        val feelsLikeValue: String = currentItem.feelsLike?.toString() ?: "?"
        binding.whFeelsLikeValueTv.text = String.format(context.getString(FeatureCommonR.string.weather_temp_f), feelsLikeValue)
        binding.whFeelsLikeValueTv.contentDescription = context.getString(FeatureCommonR.string.weather_degrees_fahrenheit_desc, feelsLikeValue)
        binding.weatherConditionTv.text = currentItem.conditions
        // A null chance stays null here, so the label shows "?" and the description says
        // "unknown".
        val chancePrecipPercent = currentItem.chancePrecip?.getFormattedChancePrecip(context)
        binding.chancePrecipTv.text = chancePrecipPercent ?: "?"
        binding.chancePrecipTv.setPrecipChanceContentDescription(chancePrecipPercent)
    }

    /**
     * Written as a TextView extension, it reaches the holder's context through the labeled this,
     * because the receiver is the TextView.
     */
    private fun TextView.setPrecipChanceContentDescription(chancePrecipPercent: String?) {
        contentDescription = this@WeatherHomeViewHolder.context.getString(FeatureCommonR.string.weather_precip_chance_desc, chancePrecipPercent ?: "unknown")
    }

    private fun setupButtons(feedDistance: Int, adapter: FeedListAdapter) {
        // Meta is read once and passed to the tracked click listeners for analytics.
        val meta = activity.meta

        // weather alerts button
        binding.alertsCountTv.apply {
            // A count of 3, for example, shows the button with 3 formatted into the count string;
            // 0 or less hides it and removes its listener.
            if (currentItem.alerts > 0) {
                visibility = View.VISIBLE
                val alertsTextValue = String.format(context.getString(FeatureCommonR.string.weather_alerts_count), currentItem.alerts)
                text = alertsTextValue
                setOnFeedClickListener(userClickFirebaseEvent, feedDistance, meta) {
                    Navigator.startWeatherAlertsActivity(context)
                }
            } else {
                visibility = View.GONE
                setOnClickListener(null)
            }
        }

        // weather closings button
        binding.closingsCountTv.apply {
            // Comparing with == true treats a missing app config the same as closings being
            // disabled, so the button is hidden and its listener removed.
            if (activity.app.appConfig?.closings_enabled == true) {
                if (currentItem.closings > 0) {
                    visibility = View.VISIBLE
                    val closingsTextValue = String.format(context.getString(FeatureCommonR.string.weather_closings_count), currentItem.closings)
                    text = closingsTextValue
                    setOnFeedClickListener(userClickFirebaseEvent, feedDistance, activity.meta) {
                        Navigator.startClosingsActivity(context)
                    }
                } else {
                    visibility = View.GONE
                    setOnClickListener(null)
                }
            } else {
                visibility = View.GONE
                setOnClickListener(null)
            }
        }

        // Locate me button
        binding.locateMeBt.setOnClickListener {
            // Location lookup and location change are left to the adapter, which owns that flow.
            adapter.onGetCurrentLocationButtonClicked()
        }

        // change location button
        binding.changeLocationBt.setOnClickListener {
            adapter.onChangeLocationButtonClicked()
        }

        // view interactive radar button
        binding.viewInteractiveRadarTxt.setOnFeedClickListener(userClickFirebaseEvent, feedDistance, meta) {
            // The menu config may be null when appConfig is missing; the radar URL comes from the
            // unit.
            Navigator.startInteractiveRadar(context, activity.app.appConfig?.menu, currentItem.radarUrl)
        }
    }

    private fun setupFeatureStory(feedDistance: Int) {
        // Story headline, author name
        val feature = currentItem.feature
        // The story block appears only when a feature exists and its title is non-blank; otherwise
        // the whole block is hidden.
        if (feature != null && !feature.title.isNullOrBlank()) {
            binding.featureStory.root.visibility = View.VISIBLE
            binding.featureStory.featureTitle.text = feature.title
            binding.featureStory.featureTitle.setOnFeedClickListener(userClickFirebaseEvent, feedDistance, activity.meta) {
                navigator.startBrowseDetailActivity(activity, feature)
            }
            // The share control gets the feature, its title and its type, with null as the last
            // argument.
            binding.featureStory.shareButtonContainer.setup(feature, feature.title, feature.type, null)
            // Without an author the author row is hidden; otherwise renderAuthorSection fills it
            // and makes it visible again.
            if (feature.author == null) {
                binding.featureStory.authorInfo.visibility = View.GONE
            } else {
                renderAuthorSection(feature)
            }
        } else {
            binding.featureStory.root.visibility = View.GONE
        }

        // story branding
        val branding = feature?.branding
        // Called even when there is no feature, in which case branding is passed as null.
        displayBranding(
            branding = branding,
            brandingTextView = binding.featureStory.weatherBrandingText,
            brandingLogoImageView = binding.featureStory.weatherBrandingLogo,
            shouldDisplayLogo = true
        )

        // story branding accessibility
        feature?.let { setupBrandingAccessibility(feature, activity, binding.featureStory.weatherBrandingLogo) }
    }

    /**
     * Gives the branding logo a spoken description and makes it open the same detail screen as the
     * title.
     */
    private fun setupBrandingAccessibility(feature: MediaStub, activity: HTVActivity, weatherBrandingLogo: SimpleDraweeView) {
        // Missing branding text is replaced with an empty string in the description.
        weatherBrandingLogo.contentDescription = context.getString(FeatureCommonR.string.story_branding_desc, feature.branding?.text ?: "")
        weatherBrandingLogo.setOnClickListener {
            navigator.startBrowseDetailActivity(activity, feature)
        }
    }

    private fun renderAuthorSection(feature: MediaStub) {
        val author = feature.author
        // One listener is built and shared by the name, overlay and image, so all three open the
        // same author screen.
        val authorClickListener = if (author != null) View.OnClickListener { navigator.startAuthorDetailActivity(context, author) } else null

        binding.featureStory.authorInfo.visibility = View.VISIBLE
        // A missing name formats as an empty string instead of the text "null".
        binding.featureStory.authorNameTv.text = String.format(context.getString(FeatureCommonR.string.by_author), author?.name ?: "")
        binding.featureStory.authorNameTv.setOnClickListener(authorClickListener)

        binding.featureStory.authorOverlay.contentDescription = String.format(context.getString(FeatureCommonR.string.content_by_author), author?.name ?: "")
        binding.featureStory.authorOverlay.setOnClickListener(authorClickListener)

        // The author image is set from author.img, which may be null.
        ImageUtils.setImage(binding.featureStory.authorImage, author?.img)
        binding.featureStory.authorImage.setOnClickListener(authorClickListener)
    }

    private fun setupWeatherClickListener(feedDistance: Int) {
        // A tap anywhere on the row that no child handles opens the full weather screen and logs
        // the shared event.
        itemView.setOnFeedClickListener(
            userClickFirebaseEvent,
            feedDistance,
            activity.meta
        ) {
            Navigator.startWeatherActivity(context)
        }
    }

    companion object {
        fun create(parent: ViewGroup): WeatherHomeViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds each row to the parent itself.
            val binding = UnitWeatherHomeBinding.inflate(layoutInflater, parent, false)
            return WeatherHomeViewHolder(binding)
        }
    }
}
