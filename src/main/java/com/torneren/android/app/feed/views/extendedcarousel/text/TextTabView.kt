/*
 * Hosts a vertical list of text day-part items under a toggle button that switches between showing
 * the first four rows and showing all of them. Each constructor inflates the layout into this
 * view, wires up the list and the button, and starts collapsed. setItems hands data to the
 * adapter, whose row cap is changed by setExpandedState. A click flips the state, reports the new
 * value through onToggleExpanded, and after a short delay moves accessibility focus to the first
 * row past the collapsed limit.
 */
package com.torneren.android.app.feed.views.extendedcarousel.text

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselTextDayPartItem
import com.torneren.android.app.R
import com.torneren.android.app.customview.SimpleDividerItemDecoration
import com.torneren.android.app.databinding.LayoutTextWeatherExtendedCarouselBinding
import com.torneren.android.app.feed.views.WeatherLeadViewHolder
import com.torneren.android.app.utils.kotlinextensions.accessibilityFullFocus

/**
 * Extended carousel tab that shows text-only day-part items. The list is collapsed to a few
 * entries until the user expands it with the "Show more" button.
 */
class TextTabView : ConstraintLayout {
    /**
     * Kept as a field so that the button handler can reach this adapter's attached RecyclerView,
     * and so the cap can be changed after items arrive.
     */
    private val adapter: TabAdapter = TabAdapter()

    private val binding: LayoutTextWeatherExtendedCarouselBinding

    /**
     * Callback invoked whenever the user clicks either "Show more" or "Show less" button
     */
    var onToggleExpanded: ((expanded: Boolean) -> Unit)? = null

    private var expanded: Boolean = false

    constructor(context: Context) : super(context) {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the parent attaches the inflated layout to this view. All three
        // constructors repeat the same steps in the same order, so binding is assigned before the
        // configure methods use it.
        binding = LayoutTextWeatherExtendedCarouselBinding.inflate(inflater, this)
        configureRecycler()
        configureShowMoreOrLessButton()
        // Starting collapsed on an empty adapter only records the cap and sends no row
        // notifications.
        setExpandedState(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = LayoutTextWeatherExtendedCarouselBinding.inflate(inflater, this)
        configureRecycler()
        configureShowMoreOrLessButton()
        setExpandedState(false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = LayoutTextWeatherExtendedCarouselBinding.inflate(inflater, this)
        configureRecycler()
        configureShowMoreOrLessButton()
        setExpandedState(false)
    }

    private fun configureRecycler() {
        binding.extCarouselTextTabRecycler.run {
            val ctx = context
            layoutManager = LinearLayoutManager(ctx)
            addItemDecoration(
                SimpleDividerItemDecoration(
                    context = context,
                    orientation = LinearLayout.VERTICAL,
                    divider = R.drawable.divider_light_gray
                )
            )
            adapter = this@TextTabView.adapter
            // itemAnimator may be null, in which case the 220 ms add and remove durations are not
            // applied.
            itemAnimator?.apply {
                removeDuration = ITEM_ANIMATOR_DURATION
                addDuration = ITEM_ANIMATOR_DURATION
            }
        }
    }

    /**
     * Configure the button. The callback is invoked, and the button state is changed on click.
     */
    private fun configureShowMoreOrLessButton() {
        binding.textTabShowMoreLessBt.run {
            setOnClickListener {
                setExpandedState(!expanded)
                // This runs after setExpandedState, so the listener receives the new state, not
                // the old one.
                onToggleExpanded?.invoke(expanded)
                adapter.recyclerView?.let { recyclerView ->
                    recyclerView.postDelayed({
                        // Position 4 is the fifth row, the first one revealed on expanding. After
                        // collapsing, or with four or fewer items, no holder exists at that
                        // position and nothing is focused. The 30 ms delay gives the list time to
                        // lay out the inserted rows first.
                        recyclerView.findViewHolderForAdapterPosition(ITEMS_LIMIT_COLLAPSED)?.apply {
                            itemView?.accessibilityFullFocus()
                        }
                    }, ACCESSIBILITY_FOCUS_DELAY)
                }
            }
        }
    }

    fun setItems(newItems: List<WeatherExtendedCarouselTextDayPartItem>) {
        adapter.set(newItems)
    }

    private fun setExpandedState(shouldExpand: Boolean) {
        expanded = shouldExpand
        WeatherLeadViewHolder.setupShowMoreButton(binding.textTabShowMoreLessBt, expanded)
        adapter.limitNumberOfItems(
            max = if (expanded) ITEMS_LIMIT_EXPANDED
            else ITEMS_LIMIT_COLLAPSED
        )
    }
}

const val ITEMS_LIMIT_EXPANDED = 1000 // Just a big enough number
private const val ITEMS_LIMIT_COLLAPSED = 4
private const val ITEM_ANIMATOR_DURATION = 220L
private const val ACCESSIBILITY_FOCUS_DELAY = 30L
