/*
 * Binds one day of the extended forecast into a card showing the weekday, date, icon, sky
 * condition, high and low temperature and chance of precipitation. A Koin-injected resolver maps
 * the item's weather icon code to a drawable. The high temperature and its label are hidden for
 * today's card once the item's time zone is past hour 15.
 */
package com.torneren.android.app.feed.views.extendedcarousel.extended

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isInvisible

import com.elnefen.magnumapi.network.model.unit.UserFriendlyWeekDayAlias
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselExtendedItem
import com.torneren.android.app.databinding.UnitWeatherExtCarouselExtendedItemBinding
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.utils.kotlinextensions.getFormattedChancePrecip
import com.torneren.android.app.utils.kotlinextensions.getFormattedTempInF

import androidx.recyclerview.widget.RecyclerView

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ItemViewHolder(private val binding: UnitWeatherExtCarouselExtendedItemBinding) :
    RecyclerView.ViewHolder(binding.root),
    KoinComponent {
    companion object {
        fun create(parent: ViewGroup) =
            ItemViewHolder(
                UnitWeatherExtCarouselExtendedItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }

    private val context get() = itemView.context
    /**
     * The resolver is looked up through Koin when it is first used, not when the holder is built.
     */
    private val weatherDrawableResolver by inject<WeatherDrawableResolver>()

    fun setupView(item: WeatherExtendedCarouselExtendedItem) {
        with(binding) {
            // For example, with a TODAY item at 16:00 in its own time zone this is true, while a
            // TOMORROW item at the same time keeps its high temperature visible.
            val tempHiddenForHourlyItem = HtvDateUtils.checkIfIsAfterHour(15, item.timezone) && item.weekDayAlias == UserFriendlyWeekDayAlias.TODAY

            // The enum name is lowercased and its first letter capitalized, so TODAY shows as
            // "Today".
            extendedItemWeekDayAlias.text = item.weekDayAlias.name.lowercase().capitalize()
            extendedItemMonthDayTv.text = item.monthAndDay
            extendedItemImg.setImageResource(weatherDrawableResolver.getWeatherIconDrawableResId(item.weatherIcon))
            extendedConditionTv.text = item.skyCondition
            extendedHighTempValueTv.text = item.temperatureHigh.getFormattedTempInF(context)

            // Invisible, not gone, keeps the hidden views' space so the card layout does not
            // shift, and the low temperature is still shown.
            extendedHighTempValueTv.isInvisible = tempHiddenForHourlyItem
            extendedHighTemp.isInvisible = tempHiddenForHourlyItem
            extendedLowTempValueTv.text = item.temperatureLow.getFormattedTempInF(context)
            extendedChancePrecipValueTv.text = item.chanceOfPrecipitation.getFormattedChancePrecip(context)
        }
    }
}
