package net.sydalor.sdk.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Returns the hosting [Activity] or `null` if not found.
 */
internal fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext?.findActivity()
    else -> null
}
