/*
 * Mirrors NewsTeamViewHolder on the weather unit layout. The headline is shown in upper case above
 * the team's author list, which is set to expanded once, when the holder is built. Every bind
 * replaces the list's adapter with a new one built from the unit's team.
 */
package com.torneren.android.app.feed.views.newsteam

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.unit.NewsTeamUnit
import com.torneren.android.app.databinding.UnitNewsteamWeatherBinding

class NewsTeamWeatherViewHolder(private val binding: UnitNewsteamWeatherBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.authorsLV.setExpanded(true)
    }

    fun setupView(unit: NewsTeamUnit, context: Context) {
        binding.teamHeadlineTV.text = unit.title
        binding.teamHeadlineTV.isAllCaps = true
        // The true flag makes every author row inflate the weather row layout.
        val newNewsTeamWeatherAdapter = NewsTeamAuthorAdapter(unit.team.makeSafe(), context, true)
        binding.authorsLV.adapter = newNewsTeamWeatherAdapter
    }

    companion object {
        fun create(parent: ViewGroup): NewsTeamWeatherViewHolder {
            return NewsTeamWeatherViewHolder(UnitNewsteamWeatherBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
