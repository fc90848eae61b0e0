/*
 * Shows a searchable list of closings and swaps between loading, empty, error and list layouts as
 * the view model's state changes. onCreate inflates the binding, reads the title and ad tag from
 * the launching intent, wires the retry clicks, the search box and the list, then observes the
 * view model's states and events. Typing in the search box passes the query to the view model,
 * which replies through a new state and an event that carries the result count. That count is
 * spoken after a short pause, and a newer count replaces any count still waiting to be spoken.
 */
package com.torneren.android.feature_closings.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.utils.EditTextUtils
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.setAccessibilityNodeInfo
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_closings.R
import com.torneren.android.feature_closings.databinding.ActivityClosingsBinding
import com.torneren.android.feature_closings.domain.models.ClosingsDetails
import com.torneren.android.feature_closings.presentation.ClosingsViewModel
import com.torneren.android.feature_closings.presentation.ClosingsViewState
import com.torneren.android.feature_closings.ui.list.ClosingsAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClosingsActivity : HTVMainAppbarActivity() {

    override val appbarId: Int = R.id.closingsAppbar
    override var actionbarTrayId: Int? = null
    override val mobileAdhesionAdContainerId: Int = R.id.adFragContainer

    private val viewModel: ClosingsViewModel by viewModel()
    private val closingsAdapter = ClosingsAdapter()
    /**
     * Holds the pending spoken result count so that a newer count can cancel it. It is reset to
     * null once the count has been spoken.
     */
    private var announceResultsForAccessibilityJob: Job? = null

    /**
     * Assigned in onCreate before any setup call runs, since every setup and render method reads
     * it.
     */
    private lateinit var binding: ActivityClosingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClosingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupAppBar()
        setupMeta()
        setupMobileAdhesionAd()
        setupClickListeners()
        setupAccessibility()
        setupRecyclerView()
        setupSearchListener()

        // States and events are observed only after all views are set up, because rendering
        // touches the recycler view, the search box and the message views.
        doOnChange(this, viewModel.viewState, ::onViewStateChanged)

        doOnChange(this, viewModel.events, ::handleEvent)

        // Skipped after a configuration change, where the retained view model already holds a
        // state: the list and any active filter.
        if (viewModel.viewState.value == null) viewModel.fetchClosings()
    }

    private fun setupAppBar() {
        // Falls back to "Closings" when the activity is started without the extra, for example not
        // through createIntent.
        val appBarTitle: String = intent.getStringExtra("appBarTitle") ?: "Closings"
        setupAppbar(
            title = appBarTitle
        )
    }

    private fun setupMeta() {
        val adTag: String = intent.getStringExtra("adTag") ?: "weather/closings"
        // The analytics category is fixed, while the DFP tag, section and ad category all come from
        // the ad tag, e.g. an adTag of "weather/closings" fills all four with the same value.
        meta = Meta(
            analytics_cat = "weather/closings",
            ad_dfp_tagV2 = adTag,
            section = adTag,
            ad_cat = adTag
        )
        dataType = "channel"
    }

    private fun setupClickListeners() {
        // Both error views retry the same fetch. The Loading state that follows hides them again
        // through resetAllLayouts.
        binding.closingsErrorTimeoutView.setOnClickListener {
            viewModel.fetchClosings()
        }

        binding.closingsErrorView.setOnClickListener {
            viewModel.fetchClosings()
        }
    }

    private fun setupAccessibility() {
        binding.closingsSearchET.setAccessibilityNodeInfo {
            it.apply {
                text = "Search, has autocomplete"
            }
        }
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        val dividerItemDecoration = DividerItemDecoration(this, linearLayoutManager.orientation)
        binding.closingsRecyclerView.apply {
            layoutManager = linearLayoutManager
            addItemDecoration(dividerItemDecoration)
            adapter = closingsAdapter
        }
    }

    private fun setupSearchListener() {
        // The whole current text is passed on each change. The filtered list comes back through
        // onViewStateChanged, not as a return value.
        EditTextUtils.afterTextChanged(binding.closingsSearchET) { query -> viewModel.filterList(query) }
    }

    private fun onViewStateChanged(viewState: ClosingsViewState) {
        // Loading, empty and failure states hide every layout before showing their own. The list
        // state hides only the loading and message views, so the search box and list are not
        // hidden and shown again on every filter keystroke.
        when (viewState) {
            is ClosingsViewState.Loading -> {
                resetAllLayouts()
                binding.closingsLoadingView.visibility = View.VISIBLE
            }
            is ClosingsViewState.ShowNoClosingsMessage -> {
                resetAllLayouts()
                binding.noClosingsView.visibility = View.VISIBLE
            }
            is ClosingsViewState.ShowFailureMessage -> {
                resetAllLayouts()
                showFailureMessage(viewState.isTimeOut)
            }
            is ClosingsViewState.ShowClosingListAndSearchMessage -> {
                resetLoadingAndMessagesLayouts()
                showClosingsList(viewState.data)
            }
        }
    }

    private fun handleEvent(event: ClosingsViewModel.Event) {
        when(event) {
            is ClosingsViewModel.Event.AnnounceForAccessibility -> announceSearchResultsForAccessibility(event.listSize)
        }
    }

    private fun showFailureMessage(showTimeoutMessage: Boolean) {
        // Exactly one of the two error views is left visible, and each one retries the fetch when
        // clicked.
        if (showTimeoutMessage) {
            binding.closingsErrorTimeoutView.setVisible(true)
            binding.closingsErrorView.setVisible(false)
        } else {
            binding.closingsErrorTimeoutView.setVisible(false)
            binding.closingsErrorView.setVisible(true)
        }
    }

    private fun showClosingsList(closingsDetails: ClosingsDetails) {
        // Show search related views
        binding.apply {
            closingsRecyclerView.visibility = View.VISIBLE
            closingsSearchContainer.visibility = View.VISIBLE
            // The search hint comes from the state data, so it can change with each new list.
            closingsSearchET.hint = closingsDetails.searchMessage
        }

        // Show closing list
        closingsAdapter.updateList(closingsDetails.closingsList)

        // Scroll to top of recycler view
        binding.closingsRecyclerView.scrollToPosition(0)
    }

    private fun resetAllLayouts() {
        resetLoadingAndMessagesLayouts()
        resetSearchAndRecyclerLayouts()
    }

    private fun resetLoadingAndMessagesLayouts() {
        binding.closingsLoadingView.visibility = View.GONE
        binding.noClosingsView.visibility = View.GONE
        binding.closingsErrorView.visibility = View.GONE
        binding.closingsErrorTimeoutView.visibility = View.GONE
    }

    private fun resetSearchAndRecyclerLayouts() {
        binding.closingsSearchContainer.visibility = View.GONE
        binding.closingsRecyclerView.visibility = View.GONE
    }

    private fun announceSearchResultsForAccessibility(listSize: Int) {
        // Cancels a count that is still waiting. For example, three keystrokes within 600 ms lead
        // to one announcement, carrying the last list size.
        announceResultsForAccessibilityJob?.cancel()
        announceResultsForAccessibilityJob = launch(Dispatchers.Main) {
            // Wait a moment before announcing the result count
            delay(ACCESSIBILITY_DELAY)
            binding.closingsRecyclerView.announceForAccessibility("$listSize results available")
            // Cleared only after speaking, so a later cancel finds either a live job or null.
            announceResultsForAccessibilityJob = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // The up button closes the screen, but the item is still passed to the superclass, and
            // its result is returned.
            android.R.id.home -> {
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The delay, in milliseconds, before a result count is announced.
         */
        private const val ACCESSIBILITY_DELAY: Long = 600

        /**
         * The extra keys here must match the keys read in setupAppBar and setupMeta, or those
         * methods fall back to their defaults.
         */
        fun createIntent(context: Context, title: String, adTag: String): Intent {
            val intent = Intent(context, ClosingsActivity::class.java)
            intent.putExtra("appBarTitle", title)
            intent.putExtra("adTag", adTag)
            return intent
        }
    }
}
