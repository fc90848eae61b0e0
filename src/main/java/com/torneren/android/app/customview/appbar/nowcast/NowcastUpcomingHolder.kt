/*
 * Shows an upcoming nowcast, with a countdown in the call-to-action text. Each updateView cancels
 * the timer left by the previous binding. If the start time is missing or less than a second away,
 * the watch-now text is shown at once. Otherwise the remaining time is written and a
 * CountDownTimer is started. That timer rewrites the text every half second and switches to the
 * watch-now text when it ends. A holder keeps at most one timer, held in upcomingViewCountdown.
 */
package com.torneren.android.app.customview.appbar.nowcast

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.torneren.android.app.databinding.NowcastComingUpBinding
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import torneren.android.feature_common.R
import timber.log.Timber
import java.util.Locale

class NowcastUpcomingHolder(val binding: NowcastComingUpBinding) {
    private var upcomingViewCountdown: UpcomingCountdown? = null

    fun updateView(nowcast: NowcastData) {
        with(binding) {
            nowcastTitle.text = nowcast.title
            nowcastHeadline.text = nowcast.headline
        }

        // Cancel the previous view's timer if there was one.
        this.upcomingViewCountdown?.cancel()
        this.upcomingViewCountdown = null

        if (nowcast.start == null) {
            Timber.tag(LOG_TAG)
            Timber.w(
                null as Throwable?,
                "updateUpcomingView() null start time for " +
                    "upcoming nowcast."
            )

            binding.nowcastCta.setText(R.string.nowcast_watch_now)
        } else {
            val delayUntilStart = nowcast.start!!.time - System.currentTimeMillis()
            // A start time already in the past gives a negative delay and also lands here, as does
            // a start 0.5 s away.
            if (delayUntilStart < 1000L) {
                Timber.tag(LOG_TAG)
                Timber.d("updateUpcomingView() invalid start time for upcoming nowcast.")

                binding.nowcastCta.setText(R.string.nowcast_watch_now)
            } else {
                // Format is <timeRemaining>m:ss.
                binding.nowcastCta.text = getCountdownTimeFormatted(delayUntilStart)
                this.upcomingViewCountdown = UpcomingCountdown(
                    binding.nowcastCta,
                    delayUntilStart
                ).also {
                    it.start()
                }
            }
        }
    }

    private fun getCountdownTimeFormatted(until: Long): String {
        // Example: 125,400 ms gives 2 minutes, and the remainder of 5,400 ms truncates to 5
        // seconds, so the text is "Watch in 2:05".
        val minutesUntil = until / 60_000
        val secondsUntil = (until % 60_000) / 1000

        // Format is <timeRemaining>m:ss.
        return String.format(Locale.US, "Watch in %d:%02d", minutesUntil, secondsUntil)
    }

    companion object {
        fun create(parentView: ViewGroup) = NowcastUpcomingHolder(
            NowcastComingUpBinding.inflate(
                LayoutInflater.from(parentView.context),
                parentView,
                false
            )
        )
    }

    /**
     * Basic countdown timer using the android's CountDownTimer. This countdown will automatically
     * update the text of the view for the given duration until it stops with the
     * watch-now text.
     */
    private inner class UpcomingCountdown(
        private val view: TextView,
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 500) {
        /**
         * This runs every 500 ms, so the shown seconds lag the true time by under a second;
         * because of truncation, 59,999 ms shows 0:59.
         */
        override fun onTick(millisUntilFinished: Long) {
            view.text = getCountdownTimeFormatted(millisUntilFinished)
        }

        /**
         * The last tick can show 0:00 or 0:01 before this replaces it with the watch-now text.
         */
        override fun onFinish() {
            view.setText(R.string.nowcast_watch_now)
        }
    }
}
