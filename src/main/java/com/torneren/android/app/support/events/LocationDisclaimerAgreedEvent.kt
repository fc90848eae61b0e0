/*
 * Data-free marker event for agreeing to the location disclaimer.
 */
package com.torneren.android.app.support.events

class LocationDisclaimerAgreedEvent
