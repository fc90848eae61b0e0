/*
 * Renders one viewed-article record as four labelled text lines and turns the start and end
 * timestamps into readable date-time text. Holders come from create and are filled by setup on
 * each bind.
 */
package com.torneren.android.feature_article_details.ui.historyDebug

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_article_details.databinding.ArticleHistoryItemBinding
import com.torneren.android.feature_article_details.domain.ArticleViewedInfo
import java.text.SimpleDateFormat
import java.util.Date

class ArticleHistoryViewHolder(
    private val binding: ArticleHistoryItemBinding
): RecyclerView.ViewHolder(binding.root) {
    /**
     * Each holder keeps its own formatter, built once and reused across rebinds.
     */
    private val df = SimpleDateFormat("MM/dd/yy   HH:mm:ss")
    fun setup(item: ArticleViewedInfo) {
        binding.coidTV.text = "COID: ${item.coid}"
        binding.durationTV.text = "Duration: ${item.viewDuration} ms"
        binding.startTimeTV.text = "Start time: ${formatDateTime(item.viewStartTimestamp)}"
        binding.endTimeTV.text = "End time: ${formatDateTime(item.viewEndTimestamp)}"
    }

    /**
     * Treats the value as milliseconds since the epoch and formats it in the device's default time
     * zone.
     */
    private fun formatDateTime(dateInMs: Long): String {
        val date = Date(dateInMs)
        return df.format(date)
    }

    companion object {
        fun create(parentView: ViewGroup): ArticleHistoryViewHolder {
            // The row is inflated against the parent to get layout params but is not attached,
            // since RecyclerView attaches the row itself.
            val binding = ArticleHistoryItemBinding.inflate(LayoutInflater.from(parentView.context), parentView, false)
            return ArticleHistoryViewHolder(binding)
        }
    }
}
