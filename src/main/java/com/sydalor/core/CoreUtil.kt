/*
 * Process-wide holder of an Android context, used for default shared preferences and for the
 * package name, app version and SDK version. Assign the context before use, because the getters
 * fall back to null or defaults without it.
 */
package com.sydalor.core

import android.content.Context
import androidx.preference.PreferenceManager

object CoreUtil {
    var context: Context? = null

    var appContext: Context?
        get() = context
        set(value) { context = value }

    val appBundleId: String?
        get() = context?.packageName

    /**
     * With no context set, context!! throws and the catch returns null, the same result as a
     * missing key.
     */
    fun getPreferenceValue(key: String): String? = try {
        PreferenceManager.getDefaultSharedPreferences(context!!).getString(key, null)
    } catch (throwable: Throwable) {
        null
    }

    fun getPackageName(): String? {
        return context?.packageName
    }

    val appVersion: String?
        get() = try {
            context?.let { context ->
                context.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
            }
        } catch (ex: Throwable) {
            // Only a failed lookup gives 1.0.0, while a null context yields null.
            Log.error("getAppVersion()", ex)
            "1.0.0"
        }

    val sdkVersion: String
        get() = context?.let {
            it.getString(it.resources?.getIdentifier("nativo_sdk_version", "string", it.packageName) ?: 0)
        } ?: "7.0.0"


    fun savePreference(key: String, value: String?) {
        try {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context!!)
            // apply() commits asynchronously, and a missing context is caught and logged rather
            // than thrown.
            prefs.edit().putString(key, value).apply()
        } catch (throwable: Throwable) {
            Log.error("Failed to set key: $key.", throwable)
        }
    }

}
