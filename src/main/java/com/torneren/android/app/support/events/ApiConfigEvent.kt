/*
 * Event carrying protocol, domain and station values for API configuration.
 */
package com.torneren.android.app.support.events

data class ApiConfigEvent(val protocol: String, val domain: String, val station: String)
