/*
 * Binds one weather alert row. setup fills in the type, the body and the optional issued and
 * expires lines from an AlertInfo, then restores its expanded state. Tapping the row flips that
 * state, swaps the arrow icon and shows or hides the details row. The flag is stored back on the
 * AlertInfo, so a recycled holder shows the right state when it is rebound.
 */
package com.torneren.android.feature_weather_alerts.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_weather_alerts.databinding.RowAlertBinding
import torneren.android.feature_common.R

class AlertViewHolder(private val binding: RowAlertBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context
    /**
     * setup must run before any click, because the click listener reads this lateinit property.
     */
    private lateinit var currentItem : AlertsAdapter.AlertInfo

    init {
        binding.root.setOnClickListener {
            val expand = !(currentItem.expanded)
            toggleDetails(expand)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setup(alertInfo: AlertsAdapter.AlertInfo) {
        currentItem = alertInfo
        binding.alertArrowTitleTv.text = currentItem.alert.type
        binding.alertBodyTv.text = currentItem.alert.text
        setupStartTime()
        setupEndTime()

        toggleDetails(currentItem.expanded)
    }

    /**
     * An empty startTimeUtc hides the line. Otherwise "Issued at: 10:00" is shown with "Issued at"
     * in bold, because only the first ':' counts, so colons inside the time do not matter.
     */
    private fun setupStartTime() {
        currentItem.alert.startTimeUtc.let {
            if (it.isEmpty()) {
                binding.alertIssuedTextTv.visibility = View.GONE
            } else {
                binding.alertIssuedTextTv.text = makeBoldBeforeChar("Issued at: $it", ':')
                binding.alertIssuedTextTv.visibility = View.VISIBLE
            }
        }
    }

    private fun setupEndTime() {
        currentItem.alert.endTimeUtc.let {
            if (it.isEmpty()) {
                binding.alertExpiresTextTv.visibility = View.GONE
            } else {
                binding.alertExpiresTextTv.text = makeBoldBeforeChar("Expires at: $it", ':')
                binding.alertExpiresTextTv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The icon and visibility changes and the flag written below must stay in step, since later
     * clicks read the flag to decide the next state.
     */
    private fun toggleDetails(expand : Boolean) {
        if (expand) {
            binding.alertDownArrowTV.text = context.resources.getString(R.string.icon_up_arrow)
            binding.alertDetailsRow.visibility = View.VISIBLE
        }
        else {
            binding.alertDownArrowTV.text = context.resources.getString(R.string.icon_down_arrow)
            binding.alertDetailsRow.visibility = View.GONE
        }

        currentItem.expanded = expand
    }

    /**
     * Makes the text of [str] before the first occurrence of [target] bold.
     */
    private fun makeBoldBeforeChar(str: String, target : Char) : SpannableString {
        // For "Expires at: X", indexOf gives 10, so characters 0 through 9 ("Expires at") become
        // bold. With no ':' the offset is 0, so the span is empty and nothing is bold.
        var offset = str.indexOf(target)
        // Target not found
        if (offset < 0) offset = 0

        val spannable = SpannableString(str)
        // Just make the substring bold.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD), 0, offset, 0)
        return spannable
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView adds the row view to the parent itself.
         */
        fun create(parentView: ViewGroup) : AlertViewHolder =
            AlertViewHolder(
                RowAlertBinding.inflate(
                    LayoutInflater.from(parentView.context),
                    parentView,
                    false
                )
            )
    }
}
