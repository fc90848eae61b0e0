/*
 * Mutable switch plus start and end times of the quiet hours, kept by whatever class implements
 * it.
 */
package com.torneren.android.app.utils

/**
 * The quiet hours during which no push notification is shown; times are "HH:mm".
 */
interface QuietModePushSettings {
    var pushQuietModeEnabled: Boolean
    var startTimePush: String
    var endTimePush: String
}
