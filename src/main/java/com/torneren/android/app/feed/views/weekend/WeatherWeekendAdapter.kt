/*
 * Shows a fixed list of weekend day parts in a RecyclerView, one row per entry. onCreateViewHolder
 * inflates a row binding without attaching it to the parent, because RecyclerView attaches rows
 * itself. onBindViewHolder gives the entry at that position to the row holder, which fills in the
 * row's views.
 */
package com.torneren.android.app.feed.views.weekend

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.unit.WeatherWeekendDayPart
import com.torneren.android.app.databinding.RowWeatherWeekendBinding

class WeatherWeekendAdapter(
    private val dayParts: List<WeatherWeekendDayPart>
) : RecyclerView.Adapter<WeatherWeekendRowViewHolder>() {


    override fun onBindViewHolder(holder: WeatherWeekendRowViewHolder, position: Int) {
        val weatherWeekendDayPart = dayParts[position]
        holder.setupView(weatherWeekendDayPart)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherWeekendRowViewHolder {
        val binding = RowWeatherWeekendBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return WeatherWeekendRowViewHolder(binding)
    }

    override fun getItemCount(): Int = dayParts.size
}
