/*
 * Reads the display's pixel height and width from an activity's resources, and asks the power
 * service whether the device is interactive.
 */
package com.torneren.android.app.utils.display

import android.app.Activity
import android.content.Context

fun Activity.getDisplayDimensions(): DisplayDimensions {
    return resources.displayMetrics.run {
        DisplayDimensions(
            heightPixels,
            widthPixels
        )
    }
}

fun Context.isScreenOn(): Boolean {
    val powerManager =
        this.getSystemService(Context.POWER_SERVICE) as android.os.PowerManager
    return powerManager.isInteractive
}
