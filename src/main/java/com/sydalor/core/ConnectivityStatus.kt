/*
 * Holds one boolean flow, exposed through two identical getters, that starts as true. Once
 * startMonitoring finds a ConnectivityManager, it seeds the flow and then keeps it updated from
 * the default-network callback.
 */
package com.sydalor.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the device is online, kept current by a network callback once monitoring has started.
 * Until then, or without a context, the device counts as connected.
 */
object ConnectivityStatus {
    private val state = MutableStateFlow(true)

    val isConnected: StateFlow<Boolean> get() = state
    val connectionState: StateFlow<Boolean> get() = state

    private var monitoring = false

    @Synchronized
    fun startMonitoring() {
        // Repeat calls do nothing, and the object lock makes the check and the set atomic across
        // threads.
        if (monitoring) return
        // With no context the flag stays false, so a later call can still start monitoring.
        val manager = CoreUtil.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        monitoring = true
        try {
            // Seeds the value from the active network's internet capability, then the older
            // network info, else false; for example, no active network at all gives false.
            state.value = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                ?: (manager.activeNetworkInfo?.isConnected ?: false)
            manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    state.value = true
                }

                override fun onLost(network: Network) {
                    state.value = false
                }
            })
        } catch (throwable: Throwable) {
            Log.warn("Failed to monitor connectivity", throwable)
        }
    }
}
