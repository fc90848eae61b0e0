/*
 * One text-tab entry: a description for one day part of a weekday.
 */
package com.elnefen.magnumapi.network.model.unit

data class WeatherExtendedCarouselTextDayPartItem(
        val weekDayAlias: UserFriendlyWeekDayAlias,
        val dayPart: DayPart,
        val description: String
)
