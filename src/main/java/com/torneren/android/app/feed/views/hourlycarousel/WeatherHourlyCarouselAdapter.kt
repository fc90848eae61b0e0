/*
 * Adapts a fixed list of hourly items for a RecyclerView: each row is inflated from the item
 * layout, wrapped in a WeatherHourlyItemViewHolder, and filled by passing the item at its position
 * to setupView.
 */
package com.torneren.android.app.feed.views.hourlycarousel

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.unit.WeatherHourlyCarouselItem
import com.torneren.android.app.databinding.UnitWeatherHourlyCarouselItemBinding

class WeatherHourlyCarouselAdapter(private val hours: List<WeatherHourlyCarouselItem>) :
    RecyclerView.Adapter<WeatherHourlyItemViewHolder>() {

    override fun getItemCount(): Int = hours.size

    override fun onBindViewHolder(holder: WeatherHourlyItemViewHolder, position: Int) =
        holder.setupView(hours[position])

    /**
     * The row is inflated without attaching it to the parent, because the RecyclerView attaches
     * rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherHourlyItemViewHolder {
        val binding = UnitWeatherHourlyCarouselItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return WeatherHourlyItemViewHolder(binding)
    }
}
