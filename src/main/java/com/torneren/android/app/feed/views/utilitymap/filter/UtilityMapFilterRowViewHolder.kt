/*
 * Shows one filter category row: its name, a checkbox and an icon drawn white on the category's
 * color. The checkbox listener is attached once per holder and writes into whichever category the
 * holder was last bound to, so setup keeps that object's checked flag in step with the box.
 */
package com.torneren.android.app.feed.views.utilitymap.filter

import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.databinding.RowUtilityMapFilterBinding
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategory
import com.torneren.android.app.utils.ImageUtils

class UtilityMapFilterRowViewHolder(private val binding: RowUtilityMapFilterBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): UtilityMapFilterRowViewHolder {
            val binding = RowUtilityMapFilterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false)

            return UtilityMapFilterRowViewHolder(binding)
        }
    }

    /**
     * Set only by setup; a check change before the first setup would hit an uninitialised
     * property.
     */
    private lateinit var currentItem: UtilityMapCategory

    init {
        binding.utilityMapFilterCheckbox.setOnCheckedChangeListener { _, isChecked ->
            currentItem.checked = isChecked
        }
    }

    fun setup(category: UtilityMapCategory) {
        // Must come before the isChecked assignment below, whose listener call would otherwise
        // write into the previously bound category of a recycled holder.
        currentItem = category

        binding.utilityMapFilterDisplayName.text = category.displayName
        binding.utilityMapFilterCheckbox.isChecked = category.checked
        configureFilterIcon(category)
    }

    private fun configureFilterIcon(item: UtilityMapCategory) {
        // parseColor throws on an empty or malformed hex string, and the mappers turn a missing hex
        // into an empty string.
        val iconColor = try {
            Color.parseColor(item.categoryIcon.iconBackgroundHex)
        } catch (e: Exception) {
            null
        }

        binding.utilityMapFilterIcon.contentDescription = "Icon for ${item.displayName}"
        binding.utilityMapFilterIcon.setColorFilter(Color.WHITE)
        // A null tint, from an unparseable hex, clears any tint left over from an earlier bound
        // row.
        binding.utilityMapFilterIcon.backgroundTintList = iconColor?.let { ColorStateList.valueOf(it) }
        ImageUtils.setImage(
            drawee = binding.utilityMapFilterIcon,
            uri = Uri.parse(item.categoryIcon.iconUrl.orEmpty()),
            shouldTryResize = true
        )
    }
}
