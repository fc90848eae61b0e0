/*
 * Backs the alert list by wrapping each WeatherAlert with an expanded flag. Each row is bound by
 * passing that pair to AlertViewHolder.
 */
package com.torneren.android.feature_weather_alerts.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_weather_alerts.domain.models.WeatherAlert

class AlertsAdapter : RecyclerView.Adapter<AlertViewHolder>() {

    private val items = mutableListOf<AlertInfo>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder =
        AlertViewHolder.create(parent)

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        val item = items[position]
        holder.setup(item)
    }

    fun setItems(newItems: List<WeatherAlert>) {
        // Every alert starts collapsed. With one alert, that alert ends up expanded; with two or
        // more, all stay collapsed.
        val mappedItems = newItems.map { AlertInfo(it, false) }
        items.clear()
        items.addAll(mappedItems)
        // expand the item, if we only have only 1 item
        if (items.size == 1) {
            expandFirstItem()
        }
        // Because the whole list is replaced rather than compared, every row is rebound.
        notifyDataSetChanged()
    }

    private fun expandFirstItem() {
        items.firstOrNull()?.expanded = true
    }

    /**
     * The expanded state lives in the item data, not in the recycled holder.
     */
    data class AlertInfo(
        val alert: WeatherAlert,
        var expanded: Boolean
    )
}
