/*
 * Models each analytics event as an immutable pair of an event name string and an optional
 * parameter Bundle, ready to be passed to Firebase Analytics by separate code. The sealed base
 * class stores both values. Subclasses fill them in one of three ways: they forward a Bundle built
 * by the caller, they build a fixed two-entry Bundle keyed by the `name` of the category and
 * action dimensions, or they pass no Bundle at all. Nothing in this code sends an event.
 */
package com.torneren.android.app.ads_analytics.firebase

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Firebase Analytics
 *
 * NB: Do not call [FirebaseAnalytics.logEvent] directly from app code; instead use subclasses of [FirebaseEvent].
 */

typealias BasicCategory = FirebaseAnalyticsDimension.EventCategory
/**
 * These aliases keep the fixed Bundles short; their `name` values become the parameter keys, so
 * the category and action keys are the same for every event that builds one.
 */
typealias BasicAction = FirebaseAnalyticsDimension.EventAction

/**
 * Because the class is sealed, a `when` over events can be exhaustive. `params` defaults to null,
 * so events that pass only a name, such as the location-services ones, carry no parameters.
 */
sealed class FirebaseEvent(val name: String, val params: Bundle? = null) {

	/**
	 * This uses Firebase's predefined screen_view event name instead of a custom string, and it
	 * requires a non-null Bundle.
	 */
	class ScreenView(params: Bundle) : FirebaseEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)

	//region SYSTEM ******************************

	class AppOpen(params: Bundle) : FirebaseEvent(FirebaseAnalytics.Event.APP_OPEN, params)

	/**
	 * Like AppOpen, this takes a non-null caller Bundle under a predefined Firebase event name.
	 */
	class CampaignDetails(params: Bundle) : FirebaseEvent(FirebaseAnalytics.Event.CAMPAIGN_DETAILS, params)

	/**
	 * A fresh Bundle is built for each instance, with category "Header Nav" and a per-icon action.
	 */
	class UserInteractedWithHamburgerMenu() : FirebaseEvent(
		"hamburger_icon",
		bundleOf(
			BasicCategory.name to "Header Nav",
			BasicAction.name to "Hamburger Icon"
		)
	)

	class UserInteractedWithWeatherIcon() : FirebaseEvent(
		"weather_icon",
		bundleOf(
			BasicCategory.name to "Header Nav",
			BasicAction.name to "Weather Icon"
		)
	)

	/**
	 * Unlike the other header icons, this one takes its parameters from the caller, which may be
	 * null, so no category or action is added here.
	 */
	class UserInteractedWithAlertIcon(params: Bundle?) : FirebaseEvent("alert_icon", params)

	class UserInteractedWithStationLogo() : FirebaseEvent(
		"station_icon",
		bundleOf(
			BasicCategory.name to "Header Nav",
			BasicAction.name to "Station Icon"
		)
	)

	// ONBOARDING

	class UserEnabledLocationServicesOnboarding() : FirebaseEvent("locserv_true")

	/**
	 * Like its sibling above, this sends only the event name. The two differ only in the name
	 * string.
	 */
	class UserBypassedLocationServicesOnboarding : FirebaseEvent("locserv_false")

	//endregion SYSTEM

	//region TAPTHROUGH ******************************

	// HOME
	class UserClickedHomeStoryCell() : FirebaseEvent(
		"home_story_cell",
		bundleOf(
			BasicCategory.name to "Tapthrough",
			BasicAction.name to "Story Cell Home"
		)
	)

	/**
	 * Tapthrough events all share category "Tapthrough" and differ only in name and action.
	 */
	class UserClickedHomeWeatherCell() : FirebaseEvent(
		"home_weather_cell",
		bundleOf(
			BasicCategory.name to "Tapthrough",
			BasicAction.name to "Weather Cell"
		)
	)

	class UserClickedAlertBar() : FirebaseEvent(
		"alert_bar",
		bundleOf(
			BasicCategory.name to "Tapthrough",
			BasicAction.name to "Alert Bar"
		)
	)

	class UserClickedHomeFilmStripCell() : FirebaseEvent(
		"home_filmstrip_cell",
		bundleOf(
			BasicCategory.name to "Tapthrough",
			BasicAction.name to "Film Strip Cell"
		)
	)

	class UserClickedHomeTopStoryCell() : FirebaseEvent(
		"home_topstory_cell",
		bundleOf(
			BasicCategory.name to "Tapthrough",
			BasicAction.name to "Top Story Cell"
		)
	)

	class UserClickedHomeListCell() : FirebaseEvent(
		"home_list_cell",
		bundleOf(
			BasicCategory.name to "Tapthrough",
			BasicAction.name to "List Cell Home"
		)
	)

	class UserClickedHomeOnAirPromoCell() : FirebaseEvent(
		"home_onairpromo_cell",
		bundleOf(
			BasicCategory.name to "Tapthrough",
			BasicAction.name to "On Air Promo Cell"
		)
	)

	class UserClickedVL1BoxCell() : FirebaseEvent(
		"vl1box_cell",
		bundleOf(
			BasicCategory.name to "Tapthrough",
			BasicAction.name to "VL Box Cell"
		)
	)

	// WEATHER
	class UserClickedWeatherStoryCell() : FirebaseEvent(
		"weather_story_cell",
		bundleOf(
			BasicCategory.name to "Tapthrough",
			BasicAction.name to "Story Cell Weather"
		)
	)

	class UserClickedWeatherListCell() : FirebaseEvent(
		"weather_list_cell",
		bundleOf(
			BasicCategory.name to "Tapthrough",
			BasicAction.name to "List Cell Weather"
		)
	)

	//endregion TAPTHROUGH

	//region PAGE INTERACTION ***************************

	class UserScrolledToNewArticleViaEndlessScroll(val position: Int) : FirebaseEvent("article_scroll_$position")

	//endregion PAGE INTERACTION

	//region NEAR ME EVENTS *******************************

	class UserScrolledNearMeIntoView(params: Bundle?) : FirebaseEvent("nearme_map", params)

	/**
	 * The caller supplies the parameters, which may be null, and they are forwarded unchanged.
	 */
	class UserTappedNearMeRelatedEmbedInArticle(params: Bundle?) : FirebaseEvent("article_open", params)

	class UserTappedNearMeMapInArticle(params: Bundle?) : FirebaseEvent("nearme_map_return", params)

	class UserScrolledNearMeCarousel(params: Bundle?) : FirebaseEvent("nearme_carousel_scroll", params)

	class UserTappedNearMeCarousel(params: Bundle?) : FirebaseEvent("nearme_carousel_tap", params)

	class UserTappedNearMePin(params: Bundle?) : FirebaseEvent("nearme_pin_tap", params)

	//endregion NEAR ME EVENTS

	//region VIDEO EVENTS *********************************

	class VideoClicked(params: Bundle?) : FirebaseEvent("video_view", params)
	/**
	 * The play events form a sequence: start, then three quartiles, then completion.
	 */
	class VideoContentBegins(params: Bundle?) : FirebaseEvent("video_play_start", params)
	class VideoContentPlayedFirstQuarter(params: Bundle?) : FirebaseEvent("video_play_q1", params)
	class VideoContentPlayedSecondQuarter(params: Bundle?) : FirebaseEvent("video_play_q2", params)
	class VideoContentPlayedThirdQuarter(params: Bundle?) : FirebaseEvent("video_play_q3", params)
	/**
	 * Completion is reported under the fourth-quartile name.
	 */
	class VideoContentCompleted(params: Bundle?) : FirebaseEvent("video_play_q4", params)

	/**
	 * This is a separate event from video_play_start: it is named for the player's start button,
	 * not for content beginning.
	 */
	class UserInteractedWithPlayerStartButton(params: Bundle?) : FirebaseEvent("video_play", params)

	class VideoPlayerPaused(params: Bundle?) : FirebaseEvent("video_pause", params)

	/**
	 * The forward and backward scrub events differ only in their name suffix.
	 */
	class UserScrubsVideoPlayerForward(params: Bundle?) : FirebaseEvent("video_ff", params)
	class UserScrubsVideoPlayerBackward(params: Bundle?) : FirebaseEvent("video_rw", params)

	//endregion VIDEO EVENTS
}
