/*
 * Backs an expandable drawer list from two parallel lists: groupItems gives the headers, and
 * childItems[i] gives the rows under group i. Each row is built or reused through a view holder
 * kept in the row root's tag. The holder's setup then binds the current item. Clicks go to the
 * navigateAction and onExpandOrCollapseClicked callbacks supplied at construction, so the adapter
 * itself does no navigation.
 */
package com.torneren.android.app.drawer

import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.elnefen.magnumapi.network.model.config.MenuItem

/**
 * childItems needs an entry for every group index, even an empty one, or getChildrenCount and
 * getChildView throw IndexOutOfBoundsException.
 */
class ExpandableDrawerAdapter(
    private val groupItems: ArrayList<MenuItem>,
    private val childItems: ArrayList<ArrayList<MenuItem>>,
    private val navigateAction: (MenuItem) -> Unit,
    private val onExpandOrCollapseClicked: (Int, Boolean) -> Unit
) : BaseExpandableListAdapter() {

    override fun getGroup(groupPosition: Int): MenuItem {
        return groupItems[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): MenuItem {
        return childItems[groupPosition][childPosition]
    }

    override fun getGroupCount(): Int {
        return groupItems.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return childItems[groupPosition].size
    }

    /**
     * Ids come from the MenuItem's hashCode, so equal items get the same id. Because hasStableIds
     * returns true, the list relies on these ids not changing while an item is shown.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return getGroup(groupPosition).hashCode().toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return getChild(groupPosition,childPosition).hashCode().toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val item = groupItems[groupPosition]
        // A recycled convertView carries its holder in its tag, so only a null convertView
        // inflates a new row.
        val holder = if (convertView == null) {
            ExpandableDrawerGroupItemViewHolder.create(parent, navigateAction, onExpandOrCollapseClicked)
        } else {
            convertView.tag as ExpandableDrawerGroupItemViewHolder
        }

        holder.setup(groupPosition, item, isExpanded)

        return holder.getRoot()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val item = childItems[groupPosition][childPosition]
        val holder = if (convertView == null) {
            ExpandableDrawerChildItemViewHolder.create(parent, navigateAction)
        } else {
            convertView.tag as ExpandableDrawerChildItemViewHolder
        }

        holder.setup(item)

        return holder.getRoot()
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun onGroupExpanded(groupPosition: Int) { }

    override fun onGroupCollapsed(groupPosition: Int) { }
}
