/*
 * One listener per unit view. With an event, a tap goes to Firebase and to the analytics service
 * before the action. Without one, only the action runs.
 */
package com.torneren.android.app.support

import android.view.View
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.firebase.BasicAction
import com.torneren.android.app.ads_analytics.firebase.BasicCategory
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import org.koin.core.component.KoinComponent

/**
 * Click listener of feed units: a tap reports [userClickFirebaseEvent] (when given) to Firebase and,
 * with its category and action, to Google Analytics with the unit's distance into the feed as the
 * value and the screen's [meta]; then [action] runs.
 */
class FeedClickListener(
    private val userClickFirebaseEvent: FirebaseEvent?,
    private val unitDistance: Int,
    private val meta: Meta?,
    private val action: () -> Unit
) : View.OnClickListener, KoinComponent {

    /**
     * Both services are resolved lazily, on the first click that has an event. Clicks without one
     * never resolve them.
     */
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager by lazy(FirebaseAnalyticsManagerLookup(this, null, null))
    private val analyticsService: IAnalyticsService by lazy(AnalyticsServiceLookup(this, null, null))

    override fun onClick(view: View?) {
        userClickFirebaseEvent?.let { event ->
            firebaseAnalyticsManager.sendEvent(event)
            analyticsService.sendEvent(
                meta,
                AnalyticsInfo(
                    category = event.params?.getString(BasicCategory.name),
                    action = event.params?.getString(BasicAction.name),
                    label = event.name,
                    value = unitDistance.toLong()
                )
            )
        }
        // Runs after the analytics calls, and also when there is no event.
        action()
    }
}

/**
 * Sets a [FeedClickListener] on this view.
 */
fun View.setOnFeedClickListener(
    userClickFirebaseEvent: FirebaseEvent? = null,
    feedDistance: Int,
    meta: Meta?,
    action: () -> Unit
) {
    // feedDistance becomes the listener's unitDistance. Any earlier click listener on the view is
    // replaced.
    setOnClickListener(FeedClickListener(userClickFirebaseEvent, feedDistance, meta, action))
}
