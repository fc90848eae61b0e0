/*
 * Holds everything the disclaimer screen renders; the view model rebuilds it on init and on each
 * onResume.
 */
package com.torneren.android.feature_location_disclaimer.presentation

import com.torneren.android.feature_location_disclaimer.domain.LocationDisclaimerData
import com.torneren.android.feature_location_disclaimer.domain.LocationPermissionStatus

data class ViewState(
    val disclaimerData: LocationDisclaimerData,
    val permissionStatus: LocationPermissionStatus
)
