/*
 * Turns the stored API mode into an ApiConfigEvent of scheme, authority and station. All three
 * come from string resources, except the feature-mode authority, which is read from the store. The
 * mode must match exactly; an unknown value is logged as an error and falls back to the prod
 * domain, so execute never fails on a bad mode.
 */
package com.torneren.android.app.data.network

import android.content.Context

import com.torneren.android.app.R
import com.torneren.android.app.data.ApiModeStore
import com.torneren.android.app.data.GetApiState
import com.torneren.android.app.support.events.ApiConfigEvent
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import timber.log.Timber

internal class GetApiStateImpl(private val ctx: Context, private val apiModeStore: ApiModeStore) :
    GetApiState {

    override fun execute(): ApiConfigEvent {
        val apiMode = apiModeStore.apiMode
        val apiStation = ctx.getString(R.string.api_station)

        // Every branch uses the same protocol resource and only the authority differs per mode;
        // for example, "qa" gives (api_protocol, api_domain_qa).
        val (scheme, authority) = when (apiMode) {
            "prod" -> {
                Pair(ctx.getString(R.string.api_protocol), ctx.getString(R.string.api_domain))
            }
            "stage" -> {
                Pair(
                    ctx.getString(R.string.api_protocol),
                    ctx.getString(R.string.api_domain_stage)
                )
            }
            "qa" -> {
                Pair(ctx.getString(R.string.api_protocol), ctx.getString(R.string.api_domain_qa))
            }
            "feature" -> {
                // Feature mode uses whatever featureDomain the store holds at call time.
                Pair(ctx.getString(R.string.api_protocol), apiModeStore.featureDomain)
            }
            else -> {
                // Matching is case-sensitive, so a value such as "Prod" also lands here and gets
                // the prod domain.
                Timber.tag(LOG_TAG)
                Timber.e(
                    Exception(
                        "Invalid API mode. One of the following is required: (prod|stage|qa|feature), but got $apiMode"
                    ),
                    "error"
                )
                Pair(ctx.getString(R.string.api_protocol), ctx.getString(R.string.api_domain))
            }
        }
        return ApiConfigEvent(scheme, authority, apiStation)
    }
}
