/*
 * Shows a news team unit as an upper-case headline above an embedded list of its authors. The list
 * is set to expanded once, when the holder is built. Each setupView call builds a fresh
 * NewsTeamAuthorAdapter in standard row style and replaces the previous one, so a recycled holder
 * never keeps the last unit's authors.
 */
package com.torneren.android.app.feed.views.newsteam

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.unit.NewsTeamUnit
import com.torneren.android.app.databinding.UnitNewsteamBinding

class NewsTeamViewHolder(private val binding: UnitNewsteamBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.authorsLV.setExpanded(true)
    }

    fun setupView(unit: NewsTeamUnit, context: Context) {
        binding.teamHeadlineTV.text = unit.title
        binding.teamHeadlineTV.isAllCaps = true
        // The false flag selects the standard author row layout.
        val newNewsTeamAuthorAdapter: NewsTeamAuthorAdapter = NewsTeamAuthorAdapter(unit.team.makeSafe(), context, false)
        binding.authorsLV.adapter = newNewsTeamAuthorAdapter
    }

    companion object {
        fun create(parent: ViewGroup): NewsTeamViewHolder {
            return NewsTeamViewHolder(UnitNewsteamBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

}
