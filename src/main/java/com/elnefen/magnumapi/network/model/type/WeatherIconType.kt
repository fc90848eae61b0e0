/*
 * Lists the weather icon names, with nt_ variants and two unknown fallbacks, and turns a raw icon
 * string into one of them without throwing.
 */
package com.elnefen.magnumapi.network.model.type

@Suppress("unused")
enum class WeatherIconType {
  chanceflurries,
  chancerain,
  chancesleet,
  chancesnow,
  chancetstorms,
  clear,
  cloudy,
  fog,
  flurries,
  hazy,
  mostlycloudy,
  mostlysunny,
  partlycloudy,
  partlysunny,
  rain,
  sleet,
  snow,
  sunny,
  tstorms,
  nt_chanceflurries,
  nt_chancerain,
  nt_chancesleet,
  nt_chancesnow,
  nt_chancetstorms,
  nt_clear,
  nt_cloudy,
  nt_flurries,
  nt_fog,
  nt_hazy,
  nt_mostlycloudy,
  nt_mostlysunny,
  nt_partlycloudy,
  nt_partlysunny,
  nt_rain,
  nt_sleet,
  nt_snow,
  nt_sunny,
  nt_tstorms,
  wind,
  nt_wind,
  unknown,
  nt_unknown;

  companion object {
    @JvmStatic
    fun getIconType(icon: String?): WeatherIconType {
      var iconType: WeatherIconType? = null
      try {
        // valueOf accepts only an exact, case-sensitive entry name and throws for anything else;
        // the catch below only logs it.
        iconType = valueOf(icon.orEmpty())
      } catch (ex: Exception) {
        println("WeatherIconType W: error getting icon $icon: ${ex.message}")
      }
      // A failed lookup, for example "Sunny" or null, returns unknown, not nt_unknown.
      return iconType ?: unknown
    }
  }

}
