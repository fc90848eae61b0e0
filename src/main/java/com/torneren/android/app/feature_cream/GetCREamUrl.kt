/*
 * Formats the cream_url string resource with the station from the API state, read afresh on each
 * execute call.
 */
package com.torneren.android.app.feature_cream

import android.content.Context
import com.torneren.android.app.data.GetApiState

class GetCREamUrl(
    private val context: Context,
    private val getApiState: GetApiState
) {
    fun execute() =
        context.getString(R.string.cream_url, getApiState.execute().station)
}
