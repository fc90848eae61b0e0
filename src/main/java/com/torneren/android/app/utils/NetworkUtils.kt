/*
 * Both checks read the capabilities of the active network through getCapabilities. They answer
 * false when there is no connectivity service, no active network or no capabilities for it.
 */
package com.torneren.android.app.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Connectivity checks through the system's ConnectivityManager.
 */
object NetworkUtils {

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val capabilities = getCapabilities(context) ?: return false
        // True when the active network declares internet capability; no request is made to test
        // it.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isConnectedOnWifi(context: Context): Boolean {
        val capabilities = getCapabilities(context) ?: return false
        // Looks only at the transport, so Wi-Fi counts here whether or not that network declares
        // internet.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    private fun getCapabilities(context: Context): NetworkCapabilities? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val network = manager.activeNetwork ?: return null
        return manager.getNetworkCapabilities(network)
    }
}
