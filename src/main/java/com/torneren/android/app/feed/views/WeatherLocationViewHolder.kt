/*
 * Binds the weather location row. The locate-me button is tinted blue only when follow-me is
 * enabled and its zip is valid, and gray otherwise. The zip field shows the location's name but
 * acts as a button. Both taps are forwarded to the FeedListAdapter passed in, which decides how to
 * locate the user or change the location.
 */
package com.torneren.android.app.feed.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.WeatherLocationUnit
import com.torneren.android.app.R
import com.torneren.android.app.databinding.LayoutZipSearchBinding
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.utils.DataUtils
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.location.ActiveZipTracker
import torneren.android.feature_common.R as commonR

class WeatherLocationViewHolder(
    private val binding: LayoutZipSearchBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun setupView(
        weatherLocationUnit: WeatherLocationUnit,
        context: Context,
        adapter: FeedListAdapter
    ) {
        // If either condition fails the button is gray; for example, follow-me switched on with an
        // invalid followMeZip still gives gray.
        val colorList = if (!SharedPrefsUtils.isFollowMeEnabled
            || !DataUtils.isZipValid(ActiveZipTracker.followMeZip)
        ) {
            commonR.color.icon_gray_color_list
        } else {
            R.color.icon_blue_color_list
        }
        binding.locateMeBt.setTextColor(ContextCompat.getColor(context, colorList))
        binding.locateMeBt.setOnClickListener { adapter.onGetCurrentLocationButtonClicked() }

        binding.zipSearchEdit.apply {
            setText(weatherLocationUnit.name)
            // Not focusable, so a tap reaches the click listener below instead of starting text
            // entry.
            isFocusable = false
            setOnClickListener { adapter.onChangeLocationButtonClicked() }
            // Runs only if the field is made focusable again, and then clears the name so that new
            // input starts empty.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    setText("")
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): WeatherLocationViewHolder {
            val binding = LayoutZipSearchBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return WeatherLocationViewHolder(binding)
        }
    }
}
