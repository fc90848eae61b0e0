/*
 * Adapter for the nested grid boxes. It decides how many media stubs appear and sizes horizontal
 * cells, while each GridBoxItemViewHolder fills in its own content. Hurricane shows every stub in
 * fixed-width cells, and other types show at most four.
 */
package com.torneren.android.app.feed.views.gridbox

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.display.getDisplayDimensions

private const val NUMBER_OF_ITEMS_VISIBLE_ON_SCREEN = 2.5
private const val GRID_BOX_DEFAULT_ITEM_COUNT = 4

class GridBoxAdapter(
    private val activity: HTVActivity,
    private val mediaStubs: Array<MediaStub>,
    private val feedDistance: Int,
    private val gridBoxType: GridBoxType,
    private val onItemClick: (GridBoxType, MediaStub) -> Unit
) : RecyclerView.Adapter<GridBoxItemViewHolder>() {

    // Width that lets about NUMBER_OF_ITEMS_VISIBLE_ON_SCREEN items fit across the display
    private val itemWidth = (activity.getDisplayDimensions().width / NUMBER_OF_ITEMS_VISIBLE_ON_SCREEN).toInt()

    override fun getItemCount(): Int {
        val numberOfItemsToDisplay: Int = when (gridBoxType) {
            GridBoxType.Hurricane -> mediaStubs.size
            else -> GRID_BOX_DEFAULT_ITEM_COUNT
        }

        // Example: seven stubs give 4 for Details or Commerce and 7 for Hurricane, while two stubs
        // give 2 for any type.
        return mediaStubs.size.coerceIn(0, numberOfItemsToDisplay)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridBoxItemViewHolder {
        val holder = GridBoxItemViewHolder.create(parent, itemWidth, onItemClick)
        with(holder.itemView) {
            if (gridBoxType == GridBoxType.Hurricane) {
                // Only horizontal strips get the fixed width, e.g. a 1080 px display / 2.5 = 432
                // px, so about two and a half cells fit across. Grid cells keep the width from
                // their layout.
                layoutParams.width = itemWidth
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: GridBoxItemViewHolder, position: Int) {
        holder.setupView(activity, mediaStubs[position], feedDistance, gridBoxType)
    }
}
