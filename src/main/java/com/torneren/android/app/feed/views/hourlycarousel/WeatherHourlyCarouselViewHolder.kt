/*
 * Binds a feed unit of hourly forecasts to a nested horizontal RecyclerView. create inflates the
 * unit layout for a parent and wraps it. setupView then configures the inner list on each bind: it
 * sets a horizontal layout manager, adds a light gray divider decoration, and installs a new
 * WeatherHourlyCarouselAdapter over the unit's hours. Because the adapter is replaced on each
 * bind, a recycled holder shows only the most recent unit's hours.
 */
package com.torneren.android.app.feed.views.hourlycarousel

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.unit.WeatherHourlyCarouselUnit
import com.torneren.android.app.R
import com.torneren.android.app.customview.SimpleDividerItemDecoration
import com.torneren.android.app.databinding.UnitWeatherHourlyCarouselBinding

class WeatherHourlyCarouselViewHolder(private val binding: UnitWeatherHourlyCarouselBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun setupView(hourlyUnit: WeatherHourlyCarouselUnit) {
        binding.weatherHourlyRecycler.apply {
            // The layout manager is replaced on each bind; false keeps the items running left to
            // right with no reversed layout.
            layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            // The divider decoration is added once, so binding the same holder again keeps a
            // single set of dividers on the recycler.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    SimpleDividerItemDecoration(itemView.context, 0, R.drawable.divider_light_gray)
                )
            }
            adapter = WeatherHourlyCarouselAdapter(hourlyUnit.hours)
        }
    }

    companion object {
        fun create(parent: ViewGroup): WeatherHourlyCarouselViewHolder {
            val binding = UnitWeatherHourlyCarouselBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return WeatherHourlyCarouselViewHolder(binding)
        }
    }
}
