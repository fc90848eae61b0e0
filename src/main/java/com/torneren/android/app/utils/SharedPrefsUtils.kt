/*
 * Stores app settings as key-value pairs, mostly in one private SharedPreferences file, from a
 * single object that implements many store interfaces. Each property getter reads its key and
 * falls back to a fixed default when nothing is saved. Each setter calls a typed save helper that
 * commits synchronously and logs a failed write through Timber. The GPP and CCPA privacy strings
 * are the exception: they go to the default SharedPreferences file instead. The Context comes from
 * Koin, so every property and method here needs Koin to be started first.
 */
package com.torneren.android.app.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.torneren.android.app.R
import com.torneren.android.app.application.OnboardingStore
import com.torneren.android.app.application.permissions.PermissionInfoDataStore
import com.torneren.android.app.ccpa.data.local.CCPALocalDataSource
import com.torneren.android.app.data.ApiModeStore
import com.torneren.android.app.feature_severe_weather.SevereWeatherStore
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_article_details.domain.ArticleDetailSettings
import com.torneren.android.feature_gallery.domain.GalleryStore
import com.torneren.android.feature_widget.data.WidgetDataStore
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

// Saves local data in Shared Preferences
object SharedPrefsUtils: KoinComponent, OnboardingStore, PermissionInfoDataStore, QuietModePushSettings,
    ArticleDetailSettings, WeatherIconResourceStore, CCPALocalDataSource, ApiModeStore, SevereWeatherStore, GalleryStore,
    WidgetDataStore {

    /**
     * Resolved through Koin on each use (the Application Koin started last), so no preference can
     * be read or written before Koin has started.
     */
    val context: Context get() = get()

    /**
     * Name of the file that holds every property here except the two privacy strings. Changing it
     * points reads at a different, empty file, so all previously saved values would seem to be
     * gone.
     */
    private const val prefsFileName = "com.torneren.android"

    @JvmStatic
    val preferences: SharedPreferences
        get() = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)

    /**
     * The string values below are the keys written to storage. Renaming a constant is harmless,
     * but changing its value makes data saved under the old key unreachable.
     */
    private const val KEY_PREFS_USER_MANUALLY_INPUTTED_ZIPCODE = "PREFS_USER_MANUALLY_INPUTTED_ZIPCODE"
    private const val KEY_PREFS_DEFAULT_ZIPCODE: String = "PREFS_DEFAULT_ZIPCODE"
    private const val KEY_PREFS_ZIP_QUERIES: String = "PREFS_ZIP_QUERIES"
    private const val KEY_PREFS_USER_LOCATION_ZIPCODE: String = "PREFS_USER_LOCATION_ZIPCODE"
    private const val PREFS_WEATHER_ICON = "PREFS_WEATHER_ICON"
    private const val WIDGET_DATA = "widget_data"
    private const val KEY_VIEWED_GALLERIES = "com.torneren.android.viewed_galleries"
    private const val KEY_CORE_BOOT_EVENT = "CORE_BOOT_EVENT"
    private const val KEY_CORE_PUSH_QUIET_MODE_ENABLED = "CORE_PUSH_QUIET_MODE_ENABLED"
    private const val KEY_CORE_PUSH_QUIET_START_TIME = "CORE_PUSH_QUIET_START_TIME"
    private const val KEY_CORE_PUSH_QUIET_END_TIME = "CORE_PUSH_QUIET_END_TIME"
    private const val KEY_CORE_PUSH_HOME_COID = "CORE_PUSH_HOME_COID"
    private const val KEY_IS_APP_FIRST_LAUNCH = "IS_APP_FIRST_LAUNCH"
    private const val KEY_API_MODE = "api_mode"
    private const val KEY_API_DOMAIN = "url"
    private const val KEY_VIEWED_VIDEO = "viewed_video"
    private const val KEY_VIEWED_STORY = "viewed_story"
    private const val KEY_VIEWED_GALLERY = "viewed_gallery"
    private const val KEY_SKIP_WALKTHROUGH = "skip_walkthrough"
    private const val KEY_PENDING_ONBOARD_EVENT_TYPE = "pendingOnboardEventType"
    private const val KEY_AGREED_TO_LOCATION_DISCLAIMER_VERSION = "agreed_location_disclaimer_version"
    private const val KEY_REQUEST_VIDEO_AUTOPLAY = "request_autoplay"
    private const val KEY_AUTOPLAY_ENABLED = "autoplay_enabled"
    private const val KEY_SEVERE_WEATHER_ZIPS = "severe_weather_zips"
    private const val KEY_FOLLOW_ME_WEATHER_ENABLED = "follow_me_weather_enabled"
    private const val KEY_STORM_APPROACHING_ENABLED = "storm_approaching_enabled"
    private const val KEY_LIGHTNING_NEARBY_ENABLED = "lightning_nearby_enabled"
    private const val KEY_SAVE_STORM_APPROACHING_LATITUDE = "storm_approaching_latitude"
    private const val KEY_SAVE_STORM_APPROACHING_LONGITUDE = "storm_approaching_longitude"
    private const val KEY_LIGHTNING_NEARBY_LATITUDE = "lightning_nearby_latitude"
    private const val KEY_LIGHTNING_NEARBY_LONGITUDE = "lightning_nearby_longitude"
    private const val PREFS_PERMISSIONS_SET_KEY = "askedPermissions"
    private const val PREFS_PERMISSIONS_NEVER_ASK_AGAIN_SET_KEY = "neverAskAgainPermissions"
    private const val KEY_SHOW_RATINGS_POPUP = "show_ratings_popup"
    /**
     * This key lives in the named file, while the next two are only written to and read from the
     * default SharedPreferences file.
     */
    private const val KEY_GAD_RDP = "gad_rdp"
    private const val KEY_GPPUS_PRIVACY_STRING = "GPPUSPrivacy_String"
    private const val KEY_CCPA_PRIVACY = "IABUSPrivacy_String"
    private const val KEY_USER_PUSH_SUBSCRIPTIONS = "user_push_subscriptions"

    /**
     * Reads an empty set when no galleries have been saved. The setter replaces the whole stored
     * set, so callers must pass the full set rather than only the additions.
     */
    override var viewedGalleries: Set<String>
        get() = preferences.getStringSet(KEY_VIEWED_GALLERIES, HashSet<String>()) ?: setOf<String>()
        set(data) = saveStringSetPreference(KEY_VIEWED_GALLERIES, data)

    /**
     * This is one time event. Initially this is true.
     */
    @JvmStatic
    var isInitialEvent: Boolean
        get() = preferences.getBoolean(KEY_CORE_BOOT_EVENT, true)
        set(isInitial) = saveBooleanPreference(KEY_CORE_BOOT_EVENT, isInitial)

    /**
     * Quiet mode stays off until it is explicitly enabled.
     */
    override var pushQuietModeEnabled: Boolean
        get() = preferences.getBoolean(KEY_CORE_PUSH_QUIET_MODE_ENABLED, false)
        set(enabled) = saveBooleanPreference(KEY_CORE_PUSH_QUIET_MODE_ENABLED, enabled)

    /**
     * Reads "00:00" when no start time has been saved, so an unset start equals an unset end.
     */
    override var startTimePush: String
        get() = preferences.getString(KEY_CORE_PUSH_QUIET_START_TIME, "00:00") ?: ""
        set(startTime) = saveStringPreference(KEY_CORE_PUSH_QUIET_START_TIME, startTime)

    override var endTimePush: String
        get() = preferences.getString(KEY_CORE_PUSH_QUIET_END_TIME, "00:00") ?: ""
        set(endTime) = saveStringPreference(KEY_CORE_PUSH_QUIET_END_TIME, endTime)

    /**
     * Reads 0 when no pushHomeCoid has been saved.
     */
    @JvmStatic
    var pushHomeCoid: Int
        get() = preferences.getInt(KEY_CORE_PUSH_HOME_COID, 0)
        set(coid) = saveIntPreference(KEY_CORE_PUSH_HOME_COID, coid)

    /**
     * Reads an empty string until a zip has been saved.
     */
    var userManuallyInputtedZipString: String
        get() = preferences.getString(KEY_PREFS_USER_MANUALLY_INPUTTED_ZIPCODE, "") ?: ""
        set(zip) = saveStringPreference(KEY_PREFS_USER_MANUALLY_INPUTTED_ZIPCODE, zip)

    @JvmStatic
    var defaultZipString: String
        get() = preferences.getString(KEY_PREFS_DEFAULT_ZIPCODE, "") ?: ""
        set(zip) = saveStringPreference(KEY_PREFS_DEFAULT_ZIPCODE, zip)

    /**
     * Kept as a single raw string, and no parsing happens here. The setter's parameter name
     * suggests JSON, but any string is stored as is.
     */
    @JvmStatic
    var zipQueries: String
        get() = preferences.getString(KEY_PREFS_ZIP_QUERIES, "") ?: ""
        set(queriesJson) = saveStringPreference(KEY_PREFS_ZIP_QUERIES, queriesJson)

    /**
     * Reads R.drawable.bg_weather_clear when no icon ID has been saved.
     */
    override var weatherIconResId: Int
        get() = preferences.getInt(PREFS_WEATHER_ICON, R.drawable.bg_weather_clear)
        set(iconId) = saveIntPreference(PREFS_WEATHER_ICON, iconId)

    override var widgetData: String
        get() = preferences.getString(WIDGET_DATA, "") ?: ""
        set(data) = saveStringPreference(WIDGET_DATA, data)

    /**
     * Reads true until something stores false, so a fresh install counts as a first launch.
     */
    @JvmStatic
    var isAppFirstLaunch: Boolean
        get() = preferences.getBoolean(KEY_IS_APP_FIRST_LAUNCH, true)
        set(isFirstLaunch) = saveBooleanPreference(KEY_IS_APP_FIRST_LAUNCH, isFirstLaunch)

    /**
     * Reads "prod" when no mode has been saved.
     */
    override var apiMode: String
        get() = preferences.getString(KEY_API_MODE, "prod") ?: ""
        set(mode) = saveStringPreference(KEY_API_MODE, mode)

    /**
     * Stored under the key "url", and reads "" when unset.
     */
    override var featureDomain: String
        get() = preferences.getString(KEY_API_DOMAIN, "") ?: ""
        set(domain) = saveStringPreference(KEY_API_DOMAIN, domain)

    @JvmStatic
    var userViewedAVideo: Boolean
        get() = preferences.getBoolean(KEY_VIEWED_VIDEO, false)
        set(viewed) = saveBooleanPreference(KEY_VIEWED_VIDEO, viewed)

    override var userViewedAStory: Boolean
        get() = preferences.getBoolean(KEY_VIEWED_STORY, false)
        set(viewed) = saveBooleanPreference(KEY_VIEWED_STORY, viewed)

    override var userViewedAGallery: Boolean
        get() = preferences.getBoolean(KEY_VIEWED_GALLERY, false)
        set(viewed) = saveBooleanPreference(KEY_VIEWED_GALLERY, viewed)

    override var skipWalkthrough: Boolean
        get() = preferences.getBoolean(KEY_SKIP_WALKTHROUGH, false)
        set(value) = saveBooleanPreference(KEY_SKIP_WALKTHROUGH, value)

    /**
     * The default here is null, so the elvis operator is what turns a missing key into "".
     */
    override var pendingOnboardEventType: String
        get() = preferences.getString(KEY_PENDING_ONBOARD_EVENT_TYPE, null) ?: ""
        set(value) = saveStringPreference(KEY_PENDING_ONBOARD_EVENT_TYPE, value)

    /**
     * Reads -1 when no disclaimer has been agreed to, so any real version, for example 1, compares
     * greater than the unset value.
     */
    var agreedToLocationDisclaimerVersion: Int
        get() = preferences.getInt(KEY_AGREED_TO_LOCATION_DISCLAIMER_VERSION, -1)
        set(value) = saveIntPreference(KEY_AGREED_TO_LOCATION_DISCLAIMER_VERSION, value)

    /**
     * Stored under "request_autoplay" and reads true by default, so the modal is wanted until it
     * is set false.
     */
    override var shouldDisplayAutoplayVideosModal: Boolean
        get() = preferences.getBoolean(KEY_REQUEST_VIDEO_AUTOPLAY, true)
        set(value) = saveBooleanPreference(KEY_REQUEST_VIDEO_AUTOPLAY, value)

    override var isAutoplayVideoEnabled: Boolean
        get() = preferences.getBoolean(KEY_AUTOPLAY_ENABLED, false)
        set(isEnabled) = saveBooleanPreference(KEY_AUTOPLAY_ENABLED, isEnabled)

    /**
     * Stored as one comma-joined string: ["10001","60601"] becomes "10001,60601" and splits back
     * into two items. A null or empty array saves "", and because getString here never returns
     * null, reading "" back yields a one-element array holding "". A zip containing a comma would
     * split into two entries.
     */
    override var severeWeatherZips: Array<String>?
        get() = preferences.getString(KEY_SEVERE_WEATHER_ZIPS, "")?.split(",")?.toTypedArray() ?: arrayOf()
        set(value) = saveStringPreference(KEY_SEVERE_WEATHER_ZIPS, value?.joinToString(",") ?: "")

    /**
     * The three alert toggles below each read false until enabled.
     */
    override var isFollowMeEnabled: Boolean
        get() = preferences.getBoolean(KEY_FOLLOW_ME_WEATHER_ENABLED, false)
        set(enabled) = saveBooleanPreference(KEY_FOLLOW_ME_WEATHER_ENABLED, enabled)

    override var isStormApproachingEnabled: Boolean
        get() = preferences.getBoolean(KEY_STORM_APPROACHING_ENABLED, false)
        set(enabled) = saveBooleanPreference(KEY_STORM_APPROACHING_ENABLED, enabled)

    override var isLightningNearbyEnabled: Boolean
        get() = preferences.getBoolean(KEY_LIGHTNING_NEARBY_ENABLED, false)
        set(enabled) = saveBooleanPreference(KEY_LIGHTNING_NEARBY_ENABLED, enabled)

    /**
     * Reads an empty string until a location zip has been saved.
     */
    @JvmStatic
    var userLocationZip: String
        get() = preferences.getString(KEY_PREFS_USER_LOCATION_ZIPCODE, "") ?: ""
        set(value) = saveStringPreference(KEY_PREFS_USER_LOCATION_ZIPCODE, value)

    /**
     * Coordinates are kept as strings, and callers must parse them. Each of the four coordinate
     * properties reads "0.0" when unset.
     */
    override var savedStormApproachingLatitude: String
        get() = preferences.getString(KEY_SAVE_STORM_APPROACHING_LATITUDE, "0.0") ?: "0.0"
        set(locationString) = saveStringPreference(KEY_SAVE_STORM_APPROACHING_LATITUDE, locationString)

    override var savedStormApproachingLongitude: String
        get() = preferences.getString(KEY_SAVE_STORM_APPROACHING_LONGITUDE, "0.0") ?: "0.0"
        set(locationString) = saveStringPreference(KEY_SAVE_STORM_APPROACHING_LONGITUDE, locationString)

    override var savedLightningNearbyLatitude: String
        get() = preferences.getString(KEY_LIGHTNING_NEARBY_LATITUDE, "0.0") ?: "0.0"
        set(locationString) = saveStringPreference(KEY_LIGHTNING_NEARBY_LATITUDE, locationString)

    override var savedLightningNearbyLongitude: String
        get() = preferences.getString(KEY_LIGHTNING_NEARBY_LONGITUDE, "0.0") ?: "0.0"
        set(locationString) = saveStringPreference(KEY_LIGHTNING_NEARBY_LONGITUDE, locationString)

    /**
     * Reads an empty set until a permission has been recorded. The setter replaces the whole
     * stored set.
     */
    override var askedPermissionsSet: Set<String>
        get() = preferences.getStringSet(PREFS_PERMISSIONS_SET_KEY, setOf()) ?: setOf()
        set(value) = saveStringSetPreference(PREFS_PERMISSIONS_SET_KEY, value)

    override var neverAskAgainPermissionsSet:Set<String>
        get() = preferences.getStringSet(PREFS_PERMISSIONS_NEVER_ASK_AGAIN_SET_KEY, setOf()) ?: setOf()
        set(value) = saveStringSetPreference(PREFS_PERMISSIONS_NEVER_ASK_AGAIN_SET_KEY, value)

    /**
     * Reads false until set.
     */
    var showStoreRatingsPopup: Boolean
        get() = preferences.getBoolean(KEY_SHOW_RATINGS_POPUP, false)
        set(value) = saveBooleanPreference(KEY_SHOW_RATINGS_POPUP, value)

    /**
     * Stored under "gad_rdp" in the named file, and reads 0 when unset.
     */
    override var ccpaRdp: Int
        get() = preferences.getInt(KEY_GAD_RDP, 0)
        set(value) = saveIntPreference(KEY_GAD_RDP, value)

    /**
     * Writes to the default SharedPreferences file, not to preferences. A null or blank string
     * such as "  " removes the key instead of storing it, so readers then get their default.
     * Unlike the typed helpers, a failed commit is not logged.
     */
    override fun saveGPPUSPrivacyString(privacyString: String?) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        if (privacyString.isNullOrBlank()) {
            editor.remove(KEY_GPPUS_PRIVACY_STRING)
        } else {
            editor.putString(KEY_GPPUS_PRIVACY_STRING, privacyString)
        }
        editor.commit()
    }

    /**
     * Same remove-on-blank rule as the GPP string, also in the default SharedPreferences file.
     */
    override fun saveCCPAUSPrivacyString(privacyString: String?) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        if (privacyString.isNullOrBlank()) {
            editor.remove(KEY_CCPA_PRIVACY)
        } else {
            editor.putString(KEY_CCPA_PRIVACY, privacyString)
        }
        editor.commit()
    }

    /**
     * Reads from the default SharedPreferences file, where saveGPPUSPrivacyString writes. Returns
     * "" when the string was never saved or was removed by a blank save.
     */
    override fun getGPPUSPrivacyString(): String {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getString(KEY_GPPUS_PRIVACY_STRING, "") ?: ""
    }

    /**
     * Kept as a single raw string, and reads "" when unset.
     */
    @JvmStatic
    var userPushSubscriptions: String
        get() = preferences.getString(KEY_USER_PUSH_SUBSCRIPTIONS, "") ?: ""
        set(pushSubscriptions) = saveStringPreference(KEY_USER_PUSH_SUBSCRIPTIONS, pushSubscriptions)

    /**
     * Never thrown; it exists only so the Timber log entry carries a throwable and its stack
     * trace.
     */
    private class SaveToPreferencesException : Exception("Error saving value to the Shared Preferences.")

    /**
     * Logs the failing key and its stringified value under LOG_TAG, so the saved value appears in
     * the log text.
     */
    private fun reportPreferenceException(key: String, value: String) {
        val msg = "key: $key - value: $value"
        val throwable = SaveToPreferencesException()
        Timber.tag(LOG_TAG).e(throwable, msg)
    }

    /**
     * commit() writes to disk on the calling thread and returns false on failure, which is what
     * triggers the report. Each setter runs its own edit and commit, so setting several properties
     * is several separate writes rather than one atomic change.
     */
    private fun saveBooleanPreference(key: String, value: Boolean) {
        val result = preferences.edit().putBoolean(key, value).commit()
        if (!result)
            reportPreferenceException(key, value.toString())
    }

    private fun saveStringPreference(key: String, value: String) {
        val result = preferences.edit().putString(key, value).commit()
        if (!result)
            reportPreferenceException(key, value)
    }

    private fun saveIntPreference(key: String, value: Int) {
        val result = preferences.edit().putInt(key, value).commit()
        if (!result)
            reportPreferenceException(key, value.toString())
    }

    /**
     * The set is logged through toString(), for example "[a, b]".
     */
    private fun saveStringSetPreference(key: String, value: Set<String>) {
        val result = preferences.edit().putStringSet(key, value).commit()
        if (!result)
            reportPreferenceException(key, value.toString())
    }

}
