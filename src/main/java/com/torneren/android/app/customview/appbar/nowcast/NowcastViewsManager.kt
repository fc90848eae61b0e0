/*
 * Chooses, refreshes and returns one of three reusable nowcast views according to the nowcast's
 * mode, and wires a click on that view to analytics tracking plus navigation to the nowcast
 * screen. Each mode has its own holder, built from parentView the first time that mode is
 * requested and then reused, so later calls for the same mode rebind and return the same root
 * View. A mode other than live, demand or upcoming is logged and yields null with no click
 * listener attached. On click, Braze, Firebase and the analytics service are all notified before
 * the navigator opens the screen.
 */
package com.torneren.android.app.customview.appbar.nowcast

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

class NowcastViewsManager(
    private val parentView: ViewGroup,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager,
    private val analyticsService: IAnalyticsService,
    private val brazeAnalytics: BrazeAnalytics,
    private val navigator: INavigator
) : INowcastViewsManager {

    /**
     * Lazy delegates mean a holder exists only once its mode has been requested; every later
     * getView for that mode updates this single instance in place rather than inflating a new
     * view.
     */
    private val liveHolder by lazy { NowcastLiveHolder.create(parentView) }
    private val onDemandHolder by lazy { NowcastOnDemandHolder.create(parentView) }
    private val upcomingHolder by lazy { NowcastUpcomingHolder.create(parentView) }

    //this function will return the proper view according to the NowcastData object received in parameter
    override fun getView(nowcast: NowcastData, context: Context): View? {
        // The else branch catches any mode outside the three handled ones, for example a new
        // server value, and turns it into a logged error and a null view.
        val view = when (nowcast.mode) {
            NowcastMode.live -> getUpdatedLiveView(nowcast)
            NowcastMode.demand -> getUpdatedDemandView(nowcast)
            NowcastMode.upcoming -> getUpdatedUpcomingView(nowcast)
            else -> {
                Timber.tag(LOG_TAG).e("invalid nowcast mode: ${nowcast.mode}")
                null
            }
        }
        // Setting the listener on every call replaces the previous one, so a reused view always
        // captures the latest nowcast and context; a null view skips this.
        view?.setOnClickListener { onNowcastClicked(nowcast, context) }
        return view
    }

    //update live data of the live holder and return the live view
    private fun getUpdatedLiveView(nowcast: NowcastData): View {
        liveHolder.updateView(nowcast)
        return liveHolder.binding.root
    }

    //update live data of the on demand holder and return the on demand view
    private fun getUpdatedDemandView(nowcast: NowcastData): View {
        onDemandHolder.updateView(nowcast)
        return onDemandHolder.binding.root
    }

    //update live data of the upcoming holder and return the upcoming view
    private fun getUpdatedUpcomingView(nowcast: NowcastData): View {
        upcomingHolder.updateView(nowcast)
        return upcomingHolder.binding.root
    }

    //track the click and open the nowcast screen
    private fun onNowcastClicked(nowcast: NowcastData, context: Context) {
        // Analytics
        brazeAnalytics.watchedANewcast()

        val screenLabel: String
        // Upcoming is grouped with live, so both are tracked as "Nowcast Live" with label view-nl,
        // while demand and anything else falls to the VOD branch with view-nd.
        if (nowcast.mode == NowcastMode.upcoming || nowcast.mode == NowcastMode.live) {
            // Nowcast Live
            val extras = Bundle()
            extras.putString(FirebaseAnalyticsDimension.VideoType.name, "Nowcast Live")
            firebaseAnalyticsManager.sendEvent(FirebaseEvent.VideoClicked(extras))

            screenLabel = "view-nl" // view-nowcast-live
        } else {
            // Nowcast vod
            val extras = Bundle()
            extras.putString(FirebaseAnalyticsDimension.VideoType.name, "Nowcast VOD")
            firebaseAnalyticsManager.sendEvent(FirebaseEvent.VideoClicked(extras))

            screenLabel = "view-nd" // view-nowcast-demand
        }
        // A missing programTitle is sent as an empty string here and in the event below, and coid
        // is passed as its string form.
        analyticsService.sendScreenView(
            nowcast.metadata,
            nowcast.programTitle ?: "",
            "livevideo",
            nowcast.coid.toString()
        )
        analyticsService.sendEvent(
            nowcast.programTitle ?: "",
            AnalyticsInfo("video", screenLabel, null, 0L)
        )
        // Navigation happens only after every analytics call above has been made, in the same
        // click.
        navigator.startNowcastActivity(context)
    }
}
