/*
 * Single-method callback, usable as a lambda, that receives each reported player event.
 */
package com.quadator.connatixplayersdk.external

/**
 * Told of the player's events; data is the event's payload as the page sent it (JSON text).
 */
fun interface PlayerEventListener {
    fun onEvent(type: EventType, data: String?)
}
