/*
 * Binds one search hit to a row and reports taps on that row. The click listener is set once in
 * init and reads currentItem, which setupView replaces on every bind, so a recycled holder reports
 * the item it shows now. The body text is parsed as HTML with a list tag handler, and the headline
 * joins date, time and a capitalized type.
 */
package com.torneren.android.feature_search.ui.recycler

import android.text.Html
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.utils.kotlinextensions.HtmlListTagHandler
import com.torneren.android.app.utils.kotlinextensions.replaceBrokenHtmlListTags
import com.torneren.android.feature_search.databinding.SearchhitRowBinding
import com.torneren.android.feature_search.domain.model.SearchResultItem
import java.util.Locale

class SearchHitsViewHolder(
    private val binding: SearchhitRowBinding,
    private val onItemClicked: (SearchResultItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * If the row is tapped before the first setupView call, reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentItem: SearchResultItem

    init {
        binding.root.setOnClickListener {
            onItemClicked(currentItem)
        }
    }

    fun setupView(searchResultItem: SearchResultItem) {
        currentItem = searchResultItem
        binding.hitTitleTv.text = searchResultItem.title
        binding.hitHeadingTv.text = getFormattedHeadline(searchResultItem)
        // Raw newlines would collapse when parsed as HTML, so they become <br /> first. Null text
        // renders as empty.
        binding.hitTextTv.text = Html.fromHtml(
            (searchResultItem.text ?: "").replace("\n", "<br />").replaceBrokenHtmlListTags(),
            Html.FROM_HTML_MODE_LEGACY,
            null,
            HtmlListTagHandler() // needed to parse bullet lists (<ul>)
        )
    }

    private fun getFormattedHeadline(searchResultItem: SearchResultItem): String {
        val type = searchResultItem.type
        // The empty check matters because substring(0, 1) would throw on an empty name; a name of
        // "news" becomes "News".
        val formattedType = if (type.name.isNotEmpty()) {
            type.name.substring(0, 1).uppercase(Locale.US) + type.name.substring(1)
        } else {
            ""
        }
        // A blank date or time is left out along with its spacer, so date D, blank time and type
        // news give "D | News".
        return buildString {
            if (searchResultItem.date.isNotBlank()) {
                append(searchResultItem.date)
                append(SPACER)
            }
            if (searchResultItem.time.isNotBlank()) {
                append(searchResultItem.time)
                append(SPACER)
            }
            append(formattedType)
        }
    }
}
