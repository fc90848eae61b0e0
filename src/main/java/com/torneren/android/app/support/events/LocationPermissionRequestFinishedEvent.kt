/*
 * Data-free marker event for the end of a location permission request.
 */
package com.torneren.android.app.support.events

class LocationPermissionRequestFinishedEvent
