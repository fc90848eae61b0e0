/*
 * Wraps a Context so callers can fetch formatted strings by resource id.
 */
package com.torneren.android.app.utils

import android.content.Context
import androidx.annotation.StringRes

/**
 * Hands out app resources without holding an Activity.
 */
class ResourceProvider(private val context: Context) {
    /**
     * Format args are spread into Context.getString; with none, the plain string comes back.
     */
    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String =
        context.getString(resId, *formatArgs)
}
