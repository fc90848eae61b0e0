/*
 * Weather icon lookup and drawable tinting. An extension maps each WeatherIconType to a vector
 * drawable resource id, and setTint loads a drawable resource and returns a tinted wrapper of it
 * for the given color resource.
 */
package com.torneren.android.app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import torneren.android.feature_common.R

@Deprecated(
    message = "Deprecated in favor of WeatherDrawableResolver::getWeatherIconDrawableResId.",
)
/**
 * Usable on a null receiver. Null and every type not listed below fall through to the nt_unknown
 * drawable, so the result is always a valid resource id.
 */
fun WeatherIconType?.getWeatherIconDrawableResId() = when (this) {
    // Only this entry resolves through the feature_common R class. All the others use the app
    // module's R.
    WeatherIconType.clear -> R.drawable.vector_weather_clear
    WeatherIconType.rain -> com.torneren.android.app.R.drawable.vector_weather_rain
    WeatherIconType.cloudy -> com.torneren.android.app.R.drawable.vector_weather_cloudy
    WeatherIconType.fog -> com.torneren.android.app.R.drawable.vector_weather_fog
    WeatherIconType.flurries -> com.torneren.android.app.R.drawable.vector_weather_flurries
    WeatherIconType.hazy -> com.torneren.android.app.R.drawable.vector_weather_hazy
    WeatherIconType.sleet -> com.torneren.android.app.R.drawable.vector_weather_sleet
    WeatherIconType.snow -> com.torneren.android.app.R.drawable.vector_weather_snow
    WeatherIconType.sunny -> com.torneren.android.app.R.drawable.vector_weather_sunny
    WeatherIconType.tstorms -> com.torneren.android.app.R.drawable.vector_weather_tstorms
    WeatherIconType.chancesleet -> com.torneren.android.app.R.drawable.vector_weather_chancesleet
    WeatherIconType.chancerain -> com.torneren.android.app.R.drawable.vector_weather_chancerain
    WeatherIconType.chancesnow -> com.torneren.android.app.R.drawable.vector_weather_chancesnow
    WeatherIconType.chancetstorms -> com.torneren.android.app.R.drawable.vector_weather_chancetstorms
    WeatherIconType.chanceflurries -> com.torneren.android.app.R.drawable.vector_weather_chanceflurries
    // Three daytime types, mostlycloudy, partlycloudy and partlysunny, share the partlycloudy
    // drawable, while mostlysunny has its own.
    WeatherIconType.mostlycloudy -> com.torneren.android.app.R.drawable.vector_weather_partlycloudy
    WeatherIconType.mostlysunny -> com.torneren.android.app.R.drawable.vector_weather_mostlysunny
    WeatherIconType.partlycloudy -> com.torneren.android.app.R.drawable.vector_weather_partlycloudy
    WeatherIconType.partlysunny -> com.torneren.android.app.R.drawable.vector_weather_partlycloudy
    // The nt_ types are the night variants and map one-to-one to nt_ drawables. The drawable names
    // do not always match the type: nt_mostlycloudy uses nt_mostly_cloudy and nt_hazy uses
    // nt_haze.
    WeatherIconType.nt_chanceflurries -> com.torneren.android.app.R.drawable.vector_weather_nt_chanceflurries
    WeatherIconType.nt_chancesleet -> com.torneren.android.app.R.drawable.vector_weather_nt_chancesleet
    WeatherIconType.nt_chancerain -> com.torneren.android.app.R.drawable.vector_weather_nt_chancerain
    WeatherIconType.nt_chancetstorms -> com.torneren.android.app.R.drawable.vector_weather_nt_chancetstorms
    WeatherIconType.nt_chancesnow -> com.torneren.android.app.R.drawable.vector_weather_nt_chancesnow
    WeatherIconType.nt_clear -> com.torneren.android.app.R.drawable.vector_weather_nt_clear
    WeatherIconType.nt_cloudy -> com.torneren.android.app.R.drawable.vector_weather_nt_cloudy
    WeatherIconType.nt_mostlycloudy -> com.torneren.android.app.R.drawable.vector_weather_nt_mostly_cloudy
    WeatherIconType.nt_flurries -> com.torneren.android.app.R.drawable.vector_weather_nt_flurries
    WeatherIconType.nt_hazy -> com.torneren.android.app.R.drawable.vector_weather_nt_haze
    WeatherIconType.nt_fog -> com.torneren.android.app.R.drawable.vector_weather_nt_fog
    WeatherIconType.nt_rain -> com.torneren.android.app.R.drawable.vector_weather_nt_rain
    WeatherIconType.nt_sleet -> com.torneren.android.app.R.drawable.vector_weather_nt_sleet
    WeatherIconType.nt_snow -> com.torneren.android.app.R.drawable.vector_weather_nt_snow
    WeatherIconType.nt_tstorms -> com.torneren.android.app.R.drawable.vector_weather_nt_tstorms
    WeatherIconType.nt_wind -> com.torneren.android.app.R.drawable.vector_weather_nt_wind
    WeatherIconType.wind -> com.torneren.android.app.R.drawable.vector_weather_wind
    else -> com.torneren.android.app.R.drawable.nt_unknown
}

/**
 * Loads the drawable, resolves the color resource, wraps the drawable with DrawableCompat and
 * applies the tint to that wrapper. The caller must use the returned object, not the original
 * drawable, to see the tint.
 */
fun setTint(context: Context, drawableResId: Int, colorResId: Int): Drawable? {
    // AppCompatResources inflates vector drawables on all supported API levels. If it returns
    // null, the !! below throws a NullPointerException.
    val drawable = AppCompatResources.getDrawable(context, drawableResId)
    val color = ContextCompat.getColor(context, colorResId)
    val wrapDrawable = DrawableCompat.wrap(drawable!!)
    // The tint goes on the wrapper, so the tint state is carried by the returned object.
    DrawableCompat.setTint(wrapDrawable, color)
    return wrapDrawable
}
