/*
 * Renders a feed unit made of an optional headline and a stack of child rows, one row per non-null
 * media entry of a TabUnit. setupView stores the feed type and distance, sets headline and divider
 * visibility, applies padding and colors, clears the child container and then builds the rows.
 * Each row is created by TabUnitItemViewHolder and added to childTabsContainer. When a row's view
 * is a SizeChangeListenerLayout, it adds its size changes to the shared feedDistance and opens the
 * browse detail screen on click, reporting a Firebase event chosen by feed type.
 */
package com.torneren.android.app.feed.views.tab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.TabUnit
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout
import com.torneren.android.app.databinding.UnitTabBinding
import com.torneren.android.app.support.setOnFeedClickListener
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.kotlinextensions.setVisible
import torneren.android.feature_common.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TabViewHolder(private val binding: UnitTabBinding) : RecyclerView.ViewHolder(binding.root),
    KoinComponent {

    private val context: Context
        get() = itemView.context

    private val navigator: INavigator by inject()

    /**
     * Running offset handed to each row; it starts from setupView's value and grows by the second
     * value of every row's size-change callback.
     */
    private var feedDistance: Int = 0
    /**
     * Read by getFirebaseEvent, which matches it against exact strings.
     */
    private var feedType: String = ""

    fun setupView(
        unit: TabUnit,
        activity: HTVActivity,
        showHeadline: Boolean,
        feedType: String,
        feedDistance: Int
    ) {
        // Both fields are set first because addTabRowViewsToLayout and getFirebaseEvent read the
        // fields, not parameters.
        this.feedDistance = feedDistance
        this.feedType = feedType
        // The title and its divider show only when requested and the title is non-empty, while the
        // top divider follows showHeadline alone, so it can show with no title.
        if (showHeadline && !unit.title.isNullOrEmpty()) {
            binding.tabUnitHeadlineDivider.visibility = View.VISIBLE
            binding.tabUnitTitle.visibility = View.VISIBLE
            binding.tabUnitTitle.text = unit.title
        } else {
            binding.tabUnitTitle.visibility = View.GONE
            binding.tabUnitHeadlineDivider.visibility = View.GONE
        }
        binding.tabUnitTopDivider.setVisible(showHeadline)
        // Top padding is zero; left, right and bottom come from dimension resources.
        binding.tabUnitContainer.setPadding(
            context.resources.getDimension(R.dimen.feed_unit_margin).toInt(),
            0,
            context.resources.getDimension(R.dimen.feed_unit_margin).toInt(),
            context.resources.getDimension(R.dimen.feed_unit_margin_bottom).toInt()
        )

        val bgColor = ContextCompat.getColor(context, R.color.section_bg_color)
        val headlineColor = ContextCompat.getColor(context, R.color.tab_headline_border_color)

        binding.tabUnitTitle.setBackgroundColor(bgColor)
        binding.childTabsContainer.setBackgroundColor(bgColor)
        binding.tabUnitHeadlineDivider.setBackgroundColor(headlineColor)

        // Drops rows from an earlier binding; without it a rebound holder would append a second
        // set of rows.
        binding.childTabsContainer.removeAllViews()

        addTabRowViewsToLayout(unit, activity)
    }

    private fun addTabRowViewsToLayout(
        inTabUnit: TabUnit,
        inActivity: HTVActivity
    ) {
        // Null entries are filtered out and a null media list gives no rows; the whole array goes
        // to every row along with its index.
        val mediaList = (inTabUnit.media?.filterNotNull() ?: emptyList()).toTypedArray()

        for ((index, mediaStub) in mediaList.withIndex()) {
            val tabViewHolder =
                TabUnitItemViewHolder.create(
                    binding.childTabsContainer
                )

            tabViewHolder.setup(
                (mediaStub),
                inTabUnit,
                index,
                mediaList,
                feedType,
                feedDistance,
                inActivity
            )

            val view = tabViewHolder.itemView

            if (view is SizeChangeListenerLayout) {
                // An Int is passed by value on the next line, so each click listener keeps
                // feedDistance as it was when that row was set up, not later growth.
                view.setSizeChangeCallback { _, y -> feedDistance += y.toInt() }
                // Rows whose view is not a SizeChangeListenerLayout get neither the size callback
                // nor click navigation.
                view.setOnFeedClickListener(getFirebaseEvent(), feedDistance, inActivity.meta) {
                    navigator.startBrowseDetailActivity(inActivity, mediaStub)
                }
            }

            // Inserting at index keeps rows in media order.
            binding.childTabsContainer.addView(
                view,
                index
            )
        }
    }

    private fun getFirebaseEvent(): FirebaseEvent? {
        return when {
            // Only "main" and "weather" map to events; any other feed type sends null.
            feedType == "main" -> FirebaseEvent.UserClickedHomeListCell()
            feedType == "weather" -> FirebaseEvent.UserClickedWeatherListCell()
            else -> null
        }
    }

    companion object {
        /**
         * Inflating with the parent but attachToRoot false gives the root the parent's layout
         * params and leaves attaching to the RecyclerView.
         */
        fun create(parent: ViewGroup): TabViewHolder {
            val binding = UnitTabBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return TabViewHolder(binding)
        }

        // Inflates the view without a parent view group.
        fun create(context: Context): TabViewHolder {
            return TabViewHolder(
                UnitTabBinding.inflate(
                    LayoutInflater.from(context)
                )
            )
        }
    }
}
