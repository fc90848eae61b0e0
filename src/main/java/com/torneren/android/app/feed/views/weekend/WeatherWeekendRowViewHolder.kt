/*
 * Binds one weekend day part to a row. The title and description go straight into text views. The
 * icon value is turned into a drawable resource id by a resolver obtained from Koin.
 */
package com.torneren.android.app.feed.views.weekend

import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.unit.WeatherWeekendDayPart
import com.torneren.android.app.databinding.RowWeatherWeekendBinding
import com.torneren.android.app.utils.WeatherDrawableResolver

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WeatherWeekendRowViewHolder(
    private val binding: RowWeatherWeekendBinding
): RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * The Koin lookup is lazy, so the resolver is first fetched on the first setupView call, not
     * when the holder is created.
     */
    private val weatherDrawableResolver: WeatherDrawableResolver by inject()

    fun setupView(
        weatherWeekendDayPart: WeatherWeekendDayPart
    ) {
        binding.weekendRowTitleTv.text = weatherWeekendDayPart.title
        binding.weekendRowDescriptionTv.text = weatherWeekendDayPart.description
        val weatherIconDrawableResId = weatherDrawableResolver.getWeatherIconDrawableResId(weatherWeekendDayPart.icon)
        binding.weekendRowImg.setImageResource(weatherIconDrawableResId)
    }
}
