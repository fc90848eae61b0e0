package com.torneren.android.app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * @param url to the specified web url
 * @param newTask pass true to set Intent.FLAG_ACTIVITY_NEW_TASK
 * @return true if the given web url is open, false otherwise
 */
fun Context.browse(url: String, newTask: Boolean = false): Boolean {
    // Only ActivityNotFoundException is caught; a null or malformed url can still throw.
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // Needed when the Context is not an Activity, otherwise startActivity throws.
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        return true
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        return false
    }
}
