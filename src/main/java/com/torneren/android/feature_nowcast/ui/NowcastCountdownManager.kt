package com.torneren.android.feature_nowcast.ui

import android.view.View
import android.widget.TextView
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.utils.CountdownHelper
import com.torneren.android.feature_nowcast.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows a 5-second countdown and then finishes the activity.
 */
class NowcastCountdownManager(
    private val activity: HTVActivity,
    // TextViews
    private val countdownTextView: TextView?,
    // headerloader for being able to check the mode (live/vod)
    private val headerLoader: IHeaderLoader
) {

    /**
     * Used for the first value shown and as the number of helper ticks.
     */
    private val secondsToCount = 5

    private val countdownHelper: CountdownHelper = CountdownHelper(
        repetitions = secondsToCount,
        onTickAction = this::onCountdownTick
    )

    fun start() {
        countdownTextView?.bringToFront()
        countdownTextView?.visibility = View.VISIBLE

        // show the initial value before the countdown starts
        updateCountdownTextView(secondsToCount)
        countdownHelper.start()
    }

    fun stop() {
        countdownHelper.stop()
        countdownTextView?.visibility = View.GONE
    }

    // update the current countdown number. after it's done finish the activity
    private fun onCountdownTick(countDown: Int) = if (countDown == 0) {
        //autocountdown finished
        activity.finish(false)
    } else {
        updateCountdownTextView(countDown)
    }

    private fun updateCountdownTextView(countDown: Int) {
        // Ticks may arrive off the main thread, so the view update is moved to Main.
        activity.launch(Dispatchers.Main) {
            val mode = headerLoader.cachedData?.nowcast?.mode
            val resources = activity.resources
            val countDownText = resources?.getQuantityString(R.plurals.nowcast_countdown, countDown, countDown)
            // In live mode the "stream over" prefix goes in front of the count, e.g. prefix + "5
            // seconds".
            val text = if (mode == NowcastMode.live)
                resources?.getString(R.string.nowcast_countdown_live_stream_over) + countDownText
            else
                countDownText
            countdownTextView?.text = text
        }
    }
}
