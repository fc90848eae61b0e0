/*
 * Defines the closed set of custom parameter keys for Firebase Analytics. Each object carries the
 * exact parameter name sent with events. FirebaseAnalyticsManager puts dimensions into maps and
 * converts each one to its name when it builds a Bundle, so a new key here has no effect until a
 * builder there uses it.
 */
package com.torneren.android.app.ads_analytics.firebase

sealed class FirebaseAnalyticsDimension(val name: String) {
    object Platform : FirebaseAnalyticsDimension("platform")
    object AppName : FirebaseAnalyticsDimension("app_name")
    object MarketName : FirebaseAnalyticsDimension("market_name")

    object EventAction : FirebaseAnalyticsDimension("event_action")
    object EventCategory : FirebaseAnalyticsDimension("event_category")

    object ScreenName : FirebaseAnalyticsDimension("screen_name")
    object VideoName : FirebaseAnalyticsDimension("video_name")

    object MediaType : FirebaseAnalyticsDimension("media_type")

    object VideoUUID : FirebaseAnalyticsDimension("video_uuid")
    /**
     * Coid goes out under the key content_id, not under its object name.
     */
    object Coid : FirebaseAnalyticsDimension("content_id")

    /**
     * The manager fills this key with the current UTC time.
     */
    object HitTimestamp : FirebaseAnalyticsDimension("timestamp")

    /**
     * SourceSite goes out under source_article.
     */
    object SourceSite : FirebaseAnalyticsDimension("source_article")

    object PublishDate : FirebaseAnalyticsDimension("publish_date")

    object PrimaryCollection : FirebaseAnalyticsDimension("collections_primary")
    object SectionName : FirebaseAnalyticsDimension("section_name")
    object SubsectionName : FirebaseAnalyticsDimension("subsection_name")

    object AllCollections : FirebaseAnalyticsDimension("collections_all")

    object VideoType : FirebaseAnalyticsDimension("video_type")
}
