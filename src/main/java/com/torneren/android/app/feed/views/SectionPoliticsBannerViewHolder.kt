/*
 * Binds a section unit to a politics banner layout by setting the title text and loading the
 * banner image from the unit's image string. The title colour depends on the hosting activity:
 * white inside WeatherActivity and section gray anywhere else.
 */
package com.torneren.android.app.feed.views

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.SectionUnit
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitSectionPoliticsBannerBinding
import com.torneren.android.app.feed.weather.WeatherActivity
import com.torneren.android.app.utils.ImageUtils
import torneren.android.feature_common.R

class SectionPoliticsBannerViewHolder(private val binding: UnitSectionPoliticsBannerBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): SectionPoliticsBannerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = UnitSectionPoliticsBannerBinding.inflate(inflater, parent, false)
            return SectionPoliticsBannerViewHolder(binding)
        }
    }

    fun setupView(unit: SectionUnit, activity: HTVActivity) {
        setTitle(activity, unit.title ?: "")

        // Uri.parse does not validate its input, so a null image reaches ImageUtils as a Uri
        // parsed from an empty string.
        ImageUtils.setImage(binding.politicsBannerImage, Uri.parse(unit.image ?: ""), true)
    }

    private fun setTitle(activity: HTVActivity, title: String) {
        // These are colour resource ids; ContextCompat turns them into colour values below, using
        // the activity's context.
        val color = if (activity is WeatherActivity) R.color.white else R.color.gray_text_section

        binding.politicsBannerTitleTV.run {
            text = title
            setTextColor(ContextCompat.getColor(activity, color))
        }

    }

}
