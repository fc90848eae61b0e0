/*
 * Renders one text-only day-part row of the extended carousel: setup builds a heading from the
 * item's week-day alias and day part and shows the item's description beneath it, while create
 * inflates a new row for the adapter.
 */
package com.torneren.android.app.feed.views.extendedcarousel.text

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.DayPart
import com.elnefen.magnumapi.network.model.unit.UserFriendlyWeekDayAlias
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselTextDayPartItem
import com.torneren.android.app.databinding.RowExtCarouselTextBinding
import torneren.android.feature_common.R

class ItemViewHolder(private val binding: RowExtCarouselTextBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun setup(item: WeatherExtendedCarouselTextDayPartItem) {
        binding.forecastDayTv.text = when {
            // Today's night shows the localized "tonight" string and a DAY part shows only the
            // alias's enum name. Any other combination appends the day part's enum name, so an
            // alias named MONDAY with NIGHT becomes "MONDAY NIGHT".
            item.weekDayAlias === UserFriendlyWeekDayAlias.TODAY && item.dayPart === DayPart.NIGHT -> {
                itemView.context.getString(R.string.weather_tonight)
            }
            item.dayPart === DayPart.DAY -> {
                item.weekDayAlias.name
            }
            else -> {
                // Add more info about day-part to the label
                item.weekDayAlias.name + " " + item.dayPart.name
            }
        }
        binding.forecastDescriptionTv.text = item.description
    }

    companion object {
        fun create(parent: ViewGroup): ItemViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)
            val binding = RowExtCarouselTextBinding.inflate(inflater, parent, false)
            return ItemViewHolder(binding)
        }
    }
}
