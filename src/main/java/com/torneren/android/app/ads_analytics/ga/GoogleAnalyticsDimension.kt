/*
 * Fourteen dimensions with indices 1 to 14 in declaration order; the ordinal is always one less
 * than key, but only key is the index.
 */
package com.torneren.android.app.ads_analytics.ga

/**
 * The Google Analytics custom dimensions the app sends; key is the dimension's index in the GA
 * property, so changing it moves the values to another dimension in reports.
 */
enum class GoogleAnalyticsDimension(val key: Int) {
    Category(1),
    MediaType(2),
    MarketName(3),
    Coid(4),
    ContentCategory(5),
    HitTimestamp(6),
    SourceSite(7),
    PublishDate(8),
    PrimaryCollection(9),
    SectionName(10),
    SubsectionName(11),
    AllCollections(12),
    UUID(13),
    VideoTitle(14)
}
