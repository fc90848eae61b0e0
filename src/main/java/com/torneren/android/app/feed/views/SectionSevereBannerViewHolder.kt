/*
 * Binds a section unit to a severe-weather banner: the title is coloured by the hosting activity,
 * as in the politics banner. The image is loaded from the unit's URL, and its accessibility
 * description is chosen by which keyword the URL contains.
 */
package com.torneren.android.app.feed.views

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.SectionUnit
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitSectionSevereBannerBinding
import com.torneren.android.app.feed.weather.WeatherActivity
import com.torneren.android.app.utils.ImageUtils
import torneren.android.feature_common.R

/**
 * Searched as substrings of the image URL, ignoring case.
 */
private const val IMPACT_IMAGE = "impact"
private const val ALERT_IMAGE = "alert"

class SectionSevereBannerViewHolder(private val binding: UnitSectionSevereBannerBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): SectionSevereBannerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = UnitSectionSevereBannerBinding.inflate(inflater, parent, false)
            return SectionSevereBannerViewHolder(binding)
        }
    }

    fun setupView(unit: SectionUnit, activity: HTVActivity) {
        setTitle(activity, unit.title ?: "")

        // A null image becomes an empty string, so the load below gets an empty Uri and neither
        // keyword matches.
        setImageDetails(activity, unit.image ?: "")
    }

    private fun setTitle(activity: HTVActivity, title: String) {
        val color = if (activity is WeatherActivity) R.color.white else R.color.gray_text_section

        binding.severeBannerTitleTV.run {
            text = title
            setTextColor(ContextCompat.getColor(activity, color))
        }

    }

    private fun setImageDetails(activity: HTVActivity, imageUrl: String) {
        ImageUtils.setImage(binding.severeBannerImage, Uri.parse(imageUrl ?: ""), true)

        // Impact is tested before alert, so a URL containing both words gets the impact text. A
        // URL with neither word gets an empty description, which replaces any text left from an
        // earlier unit.
        binding.severeBannerImage.contentDescription = if (imageUrl.contains(IMPACT_IMAGE, true))
            activity.getString(R.string.severe_banner_impact_image_cont_description)
        else if (imageUrl.contains(ALERT_IMAGE, true))
            activity.getString(R.string.severe_banner_alert_image_cont_description)
        else ""

    }

}
