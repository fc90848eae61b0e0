/*
 * Hosts a weekend weather unit as a feed row that holds its own nested vertical list. create
 * inflates the unit binding against the parent without attaching it. setupView connects the nested
 * RecyclerView to a new WeatherWeekendAdapter over the unit's day parts.
 */
package com.torneren.android.app.feed.views.weekend

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.unit.WeatherWeekendUnit
import com.torneren.android.app.R
import com.torneren.android.app.customview.SimpleDividerItemDecoration
import com.torneren.android.app.databinding.UnitWeatherWeekendBinding

class WeatherWeekendViewHolder(
    private val binding: UnitWeatherWeekendBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): WeatherWeekendViewHolder {
            val binding = UnitWeatherWeekendBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return WeatherWeekendViewHolder(binding)
        }

    }


    fun setupView(
        weekendUnit: WeatherWeekendUnit
    ) {
        // Layout manager and adapter are set on each bind, so a recycled holder shows the new
        // unit's day parts; the divider is added once.
        with(binding.weekendRecycler) {
            // A decoration is built on every bind but used only when the list has none yet. Adding
            // one on each bind would stack more dividers on a recycled holder every time it is
            // rebound.
            val decoration = SimpleDividerItemDecoration(
                itemView.context,
                RecyclerView.VERTICAL,
                R.drawable.divider_light_gray
            )
            layoutManager = LinearLayoutManager(itemView.context)
            if (itemDecorationCount == 0) addItemDecoration(decoration)
            val dayParts = weekendUnit.dayParts
            adapter = WeatherWeekendAdapter(dayParts)
        }

    }
}
