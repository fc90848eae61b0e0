package com.torneren.android.app.ccpa.data.remote

/**
 * The CCPA cloud function's answer for one device: dp is 1 when the user opted out of the sale of
 * their data (restricted data processing), else 0.
 */
data class CCPACloudFunctionData(val dp: Int)
