/*
 * Fills one hourly carousel cell from a WeatherHourlyCarouselItem. The time and sky text are shown
 * as given, and the icon code is mapped to a drawable resource. Temperature, feels-like and
 * precipitation chance are turned into display strings by formatting extensions that need a
 * Context.
 */
package com.torneren.android.app.feed.views.hourlycarousel

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.unit.WeatherHourlyCarouselItem
import com.torneren.android.app.databinding.UnitWeatherHourlyCarouselItemBinding
import com.torneren.android.app.utils.getWeatherIconDrawableResId
import com.torneren.android.app.utils.kotlinextensions.getFormattedChancePrecip
import com.torneren.android.app.utils.kotlinextensions.getFormattedTempInF

class WeatherHourlyItemViewHolder(private val binding: UnitWeatherHourlyCarouselItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The context is read from itemView on each access rather than stored, so it always belongs to
     * the view this holder wraps.
     */
    private val context: Context
        get() = itemView.context

    fun setupView(hourlyItem: WeatherHourlyCarouselItem) {
        binding.apply {
            hourlyItemTitle.text = hourlyItem.time
            binding.hourlyItemImg.setImageResource(hourlyItem.icon.getWeatherIconDrawableResId())
            hourlyConditionTv.text = hourlyItem.sky
            hourlyTemperatureTv.text = hourlyItem.temperature.getFormattedTempInF(context)
            hourlyFeelsLikeValueTv.text = hourlyItem.feelsLike.getFormattedTempInF(context)
            hourlyChancePrecipValueTv.text =
                hourlyItem.chanceOfPrecipitation.getFormattedChancePrecip(context)
        }
    }
}
