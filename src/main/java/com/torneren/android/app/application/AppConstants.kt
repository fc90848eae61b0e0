/*
 * Holds the app's shared string keys and values: preference keys, bundle argument keys, deep link
 * path pieces, analytics names, content type tags and push payload field names, plus one numeric
 * interval. Each entry is a const val in an object, so the compiler copies it into each place that
 * uses it and nothing is built at runtime. Callers match on the exact string, including its case.
 * Several entries share the same value, so code that gets only the string cannot tell which
 * constant it came from.
 */
package com.torneren.android.app.application

object AppConstants {
    /**
     * This is the standard charset name that Java charset lookups such as Charset.forName accept.
     */
    const val ENCODING = "UTF-8"
    const val PREFS_APP_NAME = "com.torneren.android"
    /**
     * This key is built from PREFS_APP_NAME with a string template, so its value is
     * com.torneren.android.viewed_galleries and it changes whenever PREFS_APP_NAME changes.
     */
    const val PREFS_VIEWED_GALLERIES = "$PREFS_APP_NAME.viewed_galleries"
    const val PREFS_WEATHER_ICON = "PREFS_WEATHER_ICON"
    const val TRANSIENT_IMAGE_TEXT: String = "transient"
    const val UUID_STRING = "uuid"
    const val HTML_MIME_TYPE = "text/html"
    const val FEED_TYPE_WEATHER = "weather"
    const val FEED_TYPE_MAIN = "main"
    const val FEED_SAVED = "saved" // to differantiate bookmarked articles feed type on the feed screen from feed type_main
    const val ENDPOINT_CUSTOMFEED = "customfeed"
    const val ACTION_RETURN_MAP = "return_map"
    const val ACTION_MAP_VIEW = "map_view"
    const val ACTION_TAP_PIN = "tap_pin"
    const val ACTION_SCROLL_CARDS = "scroll_cards"
    const val ACTION_TAP_CARD = "tap_card"

    // settings
    const val PREF_SKIP_WALKTHROUGH = "skip_walkthrough"
    const val PREF_REQUEST_AUTOPLAY_VIDEO = "request_autoplay"
    const val PREF_AUTOPLAY_VIDEO_ENABLED = "autoplay_enabled"
    const val API_MODE_FEATURE_DOMAIN = "url"

    // DeepLinks
    const val DEEPLINK_MAIN_FEED_START = "mainfeed"
    /**
     * This is the same string as FEED_TYPE_WEATHER and ANALYTICS_LABEL_WEATHER, but each constant
     * is its own literal, so changing one leaves the others as they are.
     */
    const val DEEPLINK_WEATHER_RADAR_START = "weather"
    const val DEEPLINK_WEATHER_RADAR_COMPLEMENT = "radar"
    const val DEEPLINK_WEATHER_ALERTS_START = "alerts"
    const val DEEPLINK_CONTENT_PATH_START = "content"
    const val DEEPLINK_MENU_PATH_START = "native"
    const val DEEPLINK_LOCATION_PERMISSIONS = "locationpermission"
    const val DEEPLINK_UTILITY_MAP_COMPLEMENT = "content-map"

    // Bundle argument keys
    const val BUNDLE_ARG_APP_BAR_TITLE = "appBarTitle"
    const val BUNDLE_ARG_SERIALIZABLE_VIDEO = "serializableVideo"
    const val BUNDLE_ARG_ITEM_ID = "itemId"

    const val BUNDLE_ARG_SERIALIZABLE_GALLERY = "serializableGallery"
    const val MEDIA_TYPE_NATIVE_SCREEN = "channel"
    /**
     * This value is uppercase, unlike MEDIA_TYPE_NATIVE_SCREEN, so a case-sensitive equals check
     * against "feed" does not match it.
     */
    const val MEDIA_TYPE_FEED_SCREEN = "FEED"

    // Analytics event action constants
    const val ACTION_LIVEVIDEO_VIEW = "view-L"
    const val ACTION_NOWCAST_LIVE_VIEW = "view-nl"
    const val ACTION_NOWCAST_DEMAND_VIEW = "view-nd"
    /**
     * The live and nowcast view actions above start with "view" plus a hyphen suffix, but each is
     * written out in full, so editing this value does not change them.
     */
    const val ACTION_VIDEO_VIEW = "view"

    const val ACTION_CLICK = "click"
    const val ACTION_HEADER_CLICK = "header"
    const val ACTION_SCROLL_ARTICLE = "article"
    const val ACTION_TAPTHROUGH = "tapthrough"
    const val ACTION_SHARE_FEED = "feed"
    const val ACTION_SHARE_DETAIL = "detail"
    const val ACTION_INTERACTION = "interaction"
    /**
     * This is the same string as ACTION_TAPTHROUGH, so two events with the same category and label
     * cannot be told apart by this action value.
     */
    const val ACTION_ALERT_TAPTHROUGH = "tapthrough"

    // Analytics category constants
    const val CATEGORY_VICINI = "vicini"

    // Analytics screenname constants
    const val ANALYTICS_SCREENNAME_BANNER_SUFFIX = "_banner_refresh"
    /**
     * This value has slashes at both ends, so "/BrowserView/" + "page" gives "/BrowserView/page"
     * with no extra separator needed.
     */
    const val ANALYTICS_SCREENNAME_BROWSER = "/BrowserView/"

    // Pref Keys
    const val PREF_FOLLOW_ME_WEATHER_ENABLED = "follow_me_weather_enabled"
    /**
     * The value matches the IAB US Privacy key name exactly, including its case, because key
     * lookups compare the string character by character.
     */
    const val PREF_CCPA_US_PRIVACY = "IABUSPrivacy_String"
    const val PREF_GPP_US_PRIVACY = "GPPUSPrivacy_String"
    const val PREF_CCPA_RDP = "gad_rdp"
    const val PREF_AGREED_LOCATION_DISCLAIMER_VERSION = "agreed_location_disclaimer_version"

    // Content types
    const val CONTENT_LISTICLE = "listicle"
    const val CONTENT_GALLERY = "gallery"
    const val CONTENT_VIDEO = "video"
    const val CONTENT_LIVEVIDEO = "livevideo"
    const val CONTENT_ARTICLE = "article"

    /**
     * These are two different channel id strings, and Android treats channels with different ids
     * as separate channels.
     */
    const val GENERAL_NOTIFICATION_CHANNEL = "new_notif_chan_general"
    const val OLD_NOTIFICATION_CHANNEL = "notif_chan_general"

    const val PREFS_USER_LOCATION_ZIPCODE = "PREFS_USER_LOCATION_ZIPCODE"
    const val PREFS_USER_MANUALLY_INPUTTED_ZIPCODE = "PREFS_USER_MANUALLY_INPUTTED_ZIPCODE"
    const val PREFS_DEFAULT_ZIPCODE = "PREFS_DEFAULT_ZIPCODE"
    const val PREFS_ZIP_QUERIES = "PREFS_ZIP_QUERIES"

    // Analytics event names (labels)
    const val ANALYTICS_LABEL_WEATHER = "weather"
    /**
     * These labels are written out in full rather than built from ANALYTICS_LABEL_WEATHER, so
     * changing that constant leaves these two values unchanged.
     */
    const val ANALYTICS_LABEL_WEATHER_ALERTS = "weather/alerts"
    const val ANALYTICS_LABEL_WEATHER_CLOSINGS = "weather/closings"
    const val ANALYTICS_LABEL_HAMBURGER = "hamburger"
    const val ANALYTICS_LABEL_ALERTBAR = "alertbar"
    const val ANALYTICS_LABEL_ALERTS = "alerts"

    // Analytics category
    const val CATEGORY_BOOTING_EVENT = "booting"
    const val CATEGORY_VIDEO_VOD_EVENT = "video"
    /**
     * This is the same string as ANALYTICS_GA4_VIDEO_TYPE_CREAM, so editing one does not update
     * the other.
     */
    const val CATEGORY_VIDEO_RECOMMENDATION_EVENT = "cream_video"
    const val CATEGORY_SCROLL_ENDLESS = "endless"
    const val CATEGORY_SHARE_EVENT = "share"
    const val CATEGORY_NAVIGATION = "navigation"

    // Analytics values undefined
    const val ANALYTICS_VALUE_UNDEFINED = "undefined"

    /**
     * The value is typed as Long so it can be passed straight to Long parameters. No unit is
     * stated here; read as milliseconds, 300000 is five minutes.
     */
    const val FEED_REFRESH_INTERVAL: Long = 300000
    const val ANALYTICS_GA4_VIDEO_TYPE_LIVE = "Live"
    const val ANALYTICS_GA4_VIDEO_TYPE_CLIP = "Clip"
    const val ANALYTICS_GA4_VIDEO_TYPE_CREAM = "cream_video"
    const val ANALYTICS_GA4_VIDEO_TYPE_NOWCAST_LIVE = "Nowcast Live"
    const val ANALYTICS_GA4_VIDEO_TYPE_NOWCAST_DEMAND = "Nowcast VOD"

    // GA4 Header Navigation click events
    const val GA4_CATEGORY_NAVIGATION = "Header Nav"

    // GA4 Near Me click events
    const val GA4_CATEGORY_NEARME = "NearMe"
    const val GA4_CATEGORY_TAPTHROUGH = "Tapthrough"

    const val GA4_ANALYTICS_LABEL_HAMBURGER_ICON = "Hamburger Icon"
    const val GA4_ANALYTICS_LABEL_WEATHER_ICON = "Weather Icon"
    const val GA4_ANALYTICS_LABEL_STATION_ICON = "Station Icon"
    const val GA4_ANALYTICS_LABEL_ALERT_ICON = "Alert Icon"
    const val GA4_ANALYTICS_LABEL_ALERTBAR = "Alert Bar"

    // GA4 events triggered by media shown on feeds
    const val GA4_ANALYTICS_LABEL_TOP_STORY_CELL = "Top Story Cell"
    const val GA4_ANALYTICS_LABEL_LIST_CELL_HOME = "List Cell Home"
    const val GA4_ANALYTICS_LABEL_FILM_STRIP_CELL = "Film Strip Cell"
    const val GA4_ANALYTICS_LABEL_ON_AIR_PROMO_CELL = "On Air Promo Cell"
    const val GA4_ANALYTICS_LABEL_STORY_CELL_HOME = "Story Cell Home"
    const val GA4_ANALYTICS_LABEL_VL_BOX_CELL = "VL Box Cell"
    const val GA4_ANALYTICS_LABEL_WEATHER_CELL = "Weather Cell"
    const val GA4_ANALYTICS_LABEL_LIST_CELL_WEATHER = "List Cell Weather"
    const val GA4_ANALYTICS_LABEL_STORY_CELL_WEATHER = "Story Cell Weather"

    const val PUSH_ID = "id"
    const val PUSH_TYPE = "type"
    const val PUSH_DEEPLINK = "deeplink"

    // Web link content
    const val BUNDLE_ARG_WEB_LINK_CONTENT = "webLinkContent"

    const val BUNDLE_ARG_HURRICANE_MEDIA = "hurricaneMedia"

    // Ad tag
    const val BUNDLE_ARG_AD_TAG = "adTag"

    // Permissions
    const val ASKED_PERMISSIONS = "askedPermissions"
    const val NEVER_ASK_PERMISSIONS = "neverAskAgainPermissions"
    const val AD_TAG_INHERIT = "inherit"

    const val PREF_PENDING_ONBOARDING_EVENT = "pendingOnboardEventType"

    const val BUNDLE_EVENT_NAME = "eventName"

    const val BUNDLE_ARG_NEED_BG_PERMISSION = "need_bg_permission"
    const val PREF_VIEWED_VIDEO = "viewed_video"
    const val PREF_VIEWED_STORY = "viewed_story"
    /**
     * This key is different from PREFS_VIEWED_GALLERIES, which has the package prefix and a plural
     * ending, so the two name separate entries.
     */
    const val PREF_VIEWED_GALLERY = "viewed_gallery"

    const val BUNDLE_ARG_STARTED_FROM_MAP = "startedFromMap"
    const val PREF_SHOW_RATINGS_POPUP = "show_ratings_popup"

    // Timing keys
    const val TIMING_NAME_INITIAL = "appInitial"
    const val TIMING_NAME_OPEN = "appOpen"

    // Utility map
    const val BUNDLE_ARG_UTILITY_MAP = "utility_map"
    const val BUNDLE_ARG_UTILITY_MAP_SELECTED_ID = "utility_map_initially_selected_id"

    // Nearby Weather alert
    const val PREF_STORM_APPROACHING_ENABLED = "storm_approaching_enabled"
    const val PREF_LIGHTNING_NEARBY_ENABLED = "lightning_nearby_enabled"
    /**
     * Latitude and longitude are stored under separate keys, so one position needs both of its
     * keys to be read together.
     */
    const val PREF_STORM_APPROACHING_LATITUDE = "storm_approaching_latitude"
    const val PREF_STORM_APPROACHING_LONGITUDE = "storm_approaching_longitude"
    const val PREF_LIGHTNING_NEARBY_LATITUDE = "lightning_nearby_latitude"
    const val PREF_LIGHTNING_NEARBY_LONGITUDE = "lightning_nearby_longitude"
    const val PREF_SEVERE_WEATHER_ZIPS = "severe_weather_zips"

    // Pref keys
    const val PREF_API_MODE = "api_mode"

    const val BUNDLE_ARG_AUTHOR = "author"
    const val BUNDLE_ARG_AUTHOR_UUID = "authorUuid"

    /**
     * The four PREF_API_MODE_ values are different lowercase strings, so an exact comparison can
     * match at most one of them.
     */
    const val PREF_API_MODE_QA = "qa"
    const val PREF_API_MODE_FEATURE = "feature"
    const val PREF_API_MODE_STAGE = "stage"
    const val PREF_API_MODE_PROD = "prod"

    // Arg types
    const val BUNDLE_ARG_TYPE = "arg_type"
    const val BUNDLE_ARG_ALERT = "alert"
    const val BUNDLE_ARG_ALERT_LENGTH = "alertsLength"

    /**
     * Each CORE_PUSH and CORE_BOOT value is the same as its constant's name, so a key found in
     * stored data leads straight back to its constant.
     */
    const val CORE_PUSH_QUIET_MODE_ENABLED = "CORE_PUSH_QUIET_MODE_ENABLED"

    const val CORE_PUSH_HOME_COID = "CORE_PUSH_HOME_COID"
    const val CORE_PUSH_QUIET_START_TIME = "CORE_PUSH_QUIET_START_TIME"
    const val CORE_PUSH_QUIET_END_TIME = "CORE_PUSH_QUIET_END_TIME"

    const val CORE_BOOT_EVENT = "CORE_BOOT_EVENT"

    // Name of the mobile adhesion fragment
    const val MOBILE_ADHESION_FRAG_NAME = "mobileAdhesionFrag"

    const val IS_APP_FIRST_LAUNCH = "IS_APP_FIRST_LAUNCH"

    const val PREF_PUSH_SUBSCRIPTIONS = "user_push_subscriptions"

    const val PREF_WIDGET_DATA = "widget_data"
}
