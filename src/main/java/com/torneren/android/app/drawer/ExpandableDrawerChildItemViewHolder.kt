/*
 * Binds one drawer child row: setup stores the MenuItem and shows its text on the title button,
 * and a click on that button sends the stored item to navigateAction. create inflates the layout
 * and keeps the holder in the root's tag so the adapter can reuse it.
 */
package com.torneren.android.app.drawer

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnefen.magnumapi.network.model.config.MenuItem
import com.torneren.android.app.databinding.DrawerChildListItemBinding

class ExpandableDrawerChildItemViewHolder(
    private val binding: DrawerChildListItemBinding,
    private val navigateAction: (MenuItem) -> Unit
) {

    private var item: MenuItem? = null

    init {
        binding.drawerItemTitleBt.setOnClickListener {
            // A click that comes before any setup call finds no item and does nothing.
            val item = this.item ?: return@setOnClickListener
            navigateAction(item)
        }
    }

    fun getRoot(): ViewGroup = binding.root

    fun setup(item: MenuItem) {
        this.item = item

        binding.drawerItemTitleBt.text = item.text
    }

    companion object {
        fun create(
            parentView: ViewGroup,
            navigateAction: (MenuItem) -> Unit
        ): ExpandableDrawerChildItemViewHolder {
            val binding = DrawerChildListItemBinding.inflate(
                LayoutInflater.from(parentView.context),
                parentView,
                false
            )

            val holder = ExpandableDrawerChildItemViewHolder(
                binding,
                navigateAction
            )

            binding.root.tag = holder

            return holder
        }
    }
}
