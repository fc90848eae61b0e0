/*
 * Holds one flag per alert switch on the severe weather screen and the saved zip list, where null
 * means none was ever stored. It also keeps, as strings, the latitude and longitude each TWC alert
 * type was registered for.
 */
package com.torneren.android.app.feature_severe_weather

/**
 * The severe weather alert settings and the locations the TWC alerts were registered for.
 */
interface SevereWeatherStore {
    var severeWeatherZips: Array<String>?
    var isFollowMeEnabled: Boolean
    var isStormApproachingEnabled: Boolean
    var isLightningNearbyEnabled: Boolean
    var savedStormApproachingLatitude: String
    var savedStormApproachingLongitude: String
    var savedLightningNearbyLatitude: String
    var savedLightningNearbyLongitude: String
}
