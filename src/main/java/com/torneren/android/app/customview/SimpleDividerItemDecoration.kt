/*
 * getItemOffsets reserves a gap after every item but the last, and onDraw paints the divider into
 * that same gap. Both use isLastItem and the same thickness rule, so the space and the drawing
 * always line up. A divider that fails to load turns the whole decoration off.
 */
package com.torneren.android.app.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the [divider] drawable between the items of a list laid out in [orientation]
 * (RecyclerView.HORIZONTAL or VERTICAL): to the right of each item in a horizontal list, below
 * each item in a vertical one, but not after the last item.
 */
class SimpleDividerItemDecoration(
    context: Context,
    private val orientation: Int,
    @DrawableRes divider: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Null when the resource can't be loaded. Both overrides then return early, leaving no gap and
     * drawing nothing.
     */
    private val dividerDrawable: Drawable? = ContextCompat.getDrawable(context, divider)

    private val isVertical get() = orientation == RecyclerView.VERTICAL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = dividerDrawable ?: return
        if (isLastItem(view, parent, state)) {
            outRect.setEmpty()
        } else if (isVertical) {
            // coerceAtLeast(1) keeps a 1 px gap for drawables with no intrinsic size. A
            // ColorDrawable reports -1, which becomes 1.
            outRect.set(0, 0, 0, drawable.intrinsicHeight.coerceAtLeast(1))
        } else {
            outRect.set(0, 0, drawable.intrinsicWidth.coerceAtLeast(1), 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = dividerDrawable ?: return
        // Only the attached children are visited, so dividers are drawn just for items on screen.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLastItem(child, parent, state)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (isVertical) {
                // The divider starts below the child's bottom margin and spans the list's width
                // inside its padding.
                val top = child.bottom + params.bottomMargin
                drawable.setBounds(
                    parent.paddingLeft,
                    top,
                    parent.width - parent.paddingRight,
                    top + drawable.intrinsicHeight.coerceAtLeast(1)
                )
            } else {
                // In a horizontal list the divider sits right of the child's margin and spans the
                // list's height inside its padding.
                val left = child.right + params.rightMargin
                drawable.setBounds(
                    left,
                    parent.paddingTop,
                    left + drawable.intrinsicWidth.coerceAtLeast(1),
                    parent.height - parent.paddingBottom
                )
            }
            drawable.draw(canvas)
        }
    }

    private fun isLastItem(view: View, parent: RecyclerView, state: RecyclerView.State): Boolean {
        // NO_POSITION, as for a view being removed, counts as last, so it gets neither a gap nor a
        // divider. With 5 items, position 4 is last.
        val position = parent.getChildAdapterPosition(view)
        return position == RecyclerView.NO_POSITION || position == state.itemCount - 1
    }
}
