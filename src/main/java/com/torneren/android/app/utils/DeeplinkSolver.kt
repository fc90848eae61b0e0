/*
 * Contract for recognising deeplink URIs, routing them from an Activity with optional intent
 * extras, and handling menu item selections.
 */
package com.torneren.android.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.elnefen.magnumapi.network.model.config.MenuItem

interface DeeplinkSolver {
    fun isDeeplink(uri: Uri): Boolean

    fun handleAppLink(activity: Activity, uri: Uri?, extras: Intent? = null)

    fun handleMenuItem(ctx: Context, menu: MenuItem?): Boolean
}
