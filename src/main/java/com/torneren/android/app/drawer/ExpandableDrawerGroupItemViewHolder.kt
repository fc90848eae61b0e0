/*
 * Binds one top-level drawer menu entry to an inflated row. The row shows the entry's title, an
 * optional glyph icon chosen from its endpoint, and expand/collapse controls that appear only when
 * the entry has a non-empty subsection. Tapping the row passes the bound item to navigateAction.
 * The expand icons and a custom accessibility action both report the stored groupPosition and
 * isExpanded to onExpandOrCollapseClicked. Because a row can be rebound, setup runs on each bind
 * and clears the previous accessibility action before it may add a new one, and create inflates
 * the binding and tags the root with the holder.
 */
package com.torneren.android.app.drawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.elnefen.magnumapi.network.model.config.MenuItem
import com.torneren.android.app.databinding.DrawerGroupListItemBinding
import com.torneren.android.app.utils.kotlinextensions.accessibilityFullFocus
import com.torneren.android.app.utils.kotlinextensions.setAccessibilityNodeInfo
import com.torneren.android.app.utils.kotlinextensions.setVisible
import torneren.android.feature_common.R
import java.util.Locale

class ExpandableDrawerGroupItemViewHolder(
    private val binding: DrawerGroupListItemBinding,
    private val navigateAction: (MenuItem) -> Unit,
    private val onExpandOrCollapseClicked: (groupPosition: Int, isExpanded: Boolean) -> Unit
) {

    /**
     * Set by setup and read later by the click and accessibility callbacks, so these report
     * whichever group was bound last.
     */
    var groupPosition: Int = 0
    var isExpanded: Boolean = false

    var item: MenuItem? = null

    private var expandOrCollapseAccessibilityActionId: Int? = null

    init {
        binding.root.setOnClickListener {
            // Before the first setup call item is null, so a tap on the row does nothing.
            val item = item ?: return@setOnClickListener
            navigateAction.invoke(item)
        }

        binding.expandIconsContainer.setOnClickListener {
            onExpandOrCollapseClicked.invoke(groupPosition, isExpanded)
            it.accessibilityFullFocus()
        }
    }

    fun getRoot(): ViewGroup = binding.root

    fun setup(groupPosition: Int, item: MenuItem, isExpanded: Boolean) {
        this.groupPosition = groupPosition
        this.item = item
        this.isExpanded = isExpanded

        binding.drawerItemTitleBt.text = item.text

        // get icon to display if it exists
        val endpoint: String? = item.endpoint
        // Lowercasing with Locale.US makes the match case-insensitive without locale-specific
        // rules; for example "Search" maps to icon_search, while a null or unmatched endpoint
        // gives null.
        val iconStringId: Int? = when (endpoint?.lowercase(Locale.US)) {
            "main" -> R.string.icon_home
            "alerts-custom" -> R.string.icon_exclamation_triangle
            "search" -> R.string.icon_search
            else -> null
        }

        val (groupIconVisible, iconText) = iconStringId?.let {
            Pair(View.VISIBLE, binding.root.context.getString(it))
        } ?: Pair(View.INVISIBLE, "")

        binding.drawerGroupIcon.text = iconText
        binding.drawerGroupIcon.visibility = groupIconVisible

        binding.root.contentDescription = item.text

        // Runs on every bind, so a reused row that once had subsections keeps no stale action when
        // bound to an item without them.
        cleanupAccessibilityAction()

        item.subsection?.let { subSection ->

            if (subSection.isNotEmpty()) {
                binding.expandIconsContainer.visibility = View.VISIBLE
                // For example, an item titled "Alerts" bound while expanded gets the description
                // "Alerts, expanded".
                binding.root.contentDescription = "${item.text}${if (isExpanded) ", expanded" else ", collapsed"}"

                toggleExpansionIcons(isExpanded)

                // expose expand/collapse as a custom accessibility action
                setAccessibilityAction()

            } else {
                binding.expandIconsContainer.visibility = View.INVISIBLE
            }
        } ?: run {
            binding.expandIconsContainer.visibility = View.INVISIBLE
        }
    }

    // drop any expand/collapse actions left over from a previous bind
    private fun cleanupAccessibilityAction(){
        // remove accessibility action
        ViewCompat.removeAccessibilityAction(binding.root, AccessibilityNodeInfoCompat.ACTION_COLLAPSE)
        ViewCompat.removeAccessibilityAction(binding.root, AccessibilityNodeInfoCompat.ACTION_EXPAND)
        expandOrCollapseAccessibilityActionId?.let {
            ViewCompat.removeAccessibilityAction(binding.root, it)
        }

        // forget the removed custom action id
        expandOrCollapseAccessibilityActionId = null

        // Also sets the role description to "Button" and strips the standard expand and collapse
        // actions from the node info.
        binding.root.setAccessibilityNodeInfo {
            it.roleDescription = "Button"
            it.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_COLLAPSE)
            it.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_EXPAND)
        }

    }

    private fun setAccessibilityAction() {
        // The label names what the action would do next: collapse when expanded, expand when
        // collapsed.
        val actionLabel = binding.root.context.getString(if (isExpanded) {
            R.string.drawer_group_item_collapse_desc
        } else {
            R.string.drawer_group_item_expand_desc
        })
        // The returned id is kept so that cleanupAccessibilityAction can remove this action on the
        // next bind.
        expandOrCollapseAccessibilityActionId =
            ViewCompat.addAccessibilityAction(binding.root, actionLabel) {
                    view, args ->
                onExpandOrCollapseClicked.invoke(groupPosition, isExpanded)
                true
            }
    }

    private fun toggleExpansionIcons(isExpanded: Boolean) {
        binding.drawerGroupExpandImg.setVisible(!isExpanded)
        binding.drawerGroupCollapseImg.setVisible(isExpanded)
    }

    companion object {
        fun create(parentView: ViewGroup,
                   navigateAction: (MenuItem) -> Unit,
                   onExpandOrCollapseClicked: (groupPosition: Int, isExpanded: Boolean) -> Unit
        ) : ExpandableDrawerGroupItemViewHolder {
            val binding = DrawerGroupListItemBinding
                .inflate(LayoutInflater.from(parentView.context), parentView, false)
            return ExpandableDrawerGroupItemViewHolder(binding, navigateAction, onExpandOrCollapseClicked).apply {
                // Tagging the root lets the holder be fetched back from its view through getTag.
                binding.root.setTag(this)
            }
        }
    }
}
