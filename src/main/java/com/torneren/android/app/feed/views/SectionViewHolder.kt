/*
 * Binds a plain section header: it sets the title text, colours the title and the divider, and
 * hides the container when the title is empty. Unlike the banner holders, the colours come from
 * the unit's style, not from the hosting activity.
 */
package com.torneren.android.app.feed.views

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.type.SectionStyle
import com.elnefen.magnumapi.network.model.unit.SectionUnit
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitSectionBinding
import com.torneren.android.app.utils.kotlinextensions.setVisible
import torneren.android.feature_common.R

class SectionViewHolder(private val binding: UnitSectionBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): SectionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = UnitSectionBinding.inflate(inflater, parent, false)
            return SectionViewHolder(binding)
        }
    }

    fun setupView(unit: SectionUnit, activity: HTVActivity) {
        val title = unit.title ?: ""

        // The weather style makes both text and divider white; any other style, including null,
        // gets gray text and a gray divider.
        val (textColor, dividerColor) = if (unit.style == SectionStyle.weather)
            R.color.white to R.color.white
        else
            R.color.gray_text_section to R.color.gray_divider_section

        binding.sectionTitleTV.run {
            text = title
            setTextColor(ContextCompat.getColor(activity, textColor))
        }
        binding.sectionDivider.run {
            setBackgroundColor(ContextCompat.getColor(activity, dividerColor))
        }
        // A null title was turned into an empty string above, so untitled sections have their
        // container hidden.
        binding.sectionContainer.setVisible(title.isNotEmpty())
    }

}
