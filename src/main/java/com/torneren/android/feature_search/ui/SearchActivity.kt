/*
 * Wires the search screen to SearchViewModel. The search bar, result list and error panels only
 * forward user actions to the view model. The screen redraws from its viewState and events
 * streams, and both are subscribed at the end of onCreate, once every view is set up. Each view
 * state shows exactly one panel: results, no results, timeout error or API error. The loading
 * spinner appears only alongside results while more are loading. Result taps go back through the
 * view model, which replies with an event saying what to open.
 */
package com.torneren.android.feature_search.ui

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.feature_search.R
import com.torneren.android.feature_search.databinding.ActivitySearchBinding
import com.torneren.android.feature_search.presentation.Event
import com.torneren.android.feature_search.presentation.SearchViewModel
import com.torneren.android.feature_search.presentation.ViewState
import com.torneren.android.feature_search.ui.recycler.SearchResultItemAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Searches the station's content for the typed text, one page at a time: the next page is asked
 * for when the list is scrolled to its end. Opened by Navigator.startSearchActivity with the
 * "appBarTitle" and "adTag" extras.
 */
class SearchActivity : HTVMainAppbarActivity() {

    override val appbarId: Int = R.id.appbar
    override val actionbarTrayId: Int? = null
    override val mobileAdhesionAdContainerId: Int = R.id.ad_frag_container

    private val viewModel: SearchViewModel by viewModel()
    /**
     * Built when the activity is constructed. Its callback touches viewModel only when a row is
     * tapped, and the by viewModel() delegate resolves the view model then, on first use.
     */
    private val resultsAdapter = SearchResultItemAdapter { viewModel.onItemClicked(it) }

    private lateinit var binding: ActivitySearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without the title extra, the screen falls back to its own search string.
        val appBarTitle = intent.getStringExtra(INTENT_EXTRA_APPBAR_TITLE) ?: getString(R.string.search)
        setupAppbar(title = appBarTitle)
        setupMeta(intent.getStringExtra(INTENT_EXTRA_AD_TAG) ?: DEFAULT_AD_TAG)
        setupMobileAdhesionAd()
        setupSearchBar()
        setupRecyclerView()
        setupErrorViews()

        doOnChange(viewModel.viewState, ::onViewStateChanged)
        doOnChange(viewModel.events, ::handleEvent)
    }

    private fun setupMeta(adTag: String) {
        // analytics_cat always stays at the default tag, while the ad and section fields follow
        // adTag. Without the extra, all four fields equal the default.
        meta = Meta(
            analytics_cat = DEFAULT_AD_TAG,
            ad_dfp_tagV2 = adTag,
            section = adTag,
            ad_cat = adTag
        )
        dataType = "channel"
    }

    private fun setupSearchBar() {
        with(binding.searchBarContainer) {
            searchEdit.setOnEditorActionListener { _, actionId, keyEvent ->
                val isEnter = keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_DOWN
                // A search or done action from the keyboard, or a hardware Enter key-down, submits
                // the query. Returning true consumes the action, and false leaves any other action
                // to the keyboard. The key-up of the same Enter press does not match, so one press
                // submits once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || isEnter) {
                    submitQuery()
                    true
                } else {
                    false
                }
            }
            searchExecuteBt.setOnClickListener { submitQuery() }
            // Reset does not touch the text box here. The box is emptied only when a
            // ClearSearchBox event arrives.
            searchQueryReset.setOnClickListener { viewModel.onUserClickedResetQuery() }
        }
    }

    private fun submitQuery() {
        // Surrounding spaces are trimmed, so "  news " is sent as "news". A box holding only
        // spaces is sent as an empty string.
        viewModel.onUserSubmittedNewQuery(binding.searchBarContainer.searchEdit.text.toString().trim())
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.apply {
            layoutManager = linearLayoutManager
            addItemDecoration(DividerItemDecoration(this@SearchActivity, linearLayoutManager.orientation))
            adapter = resultsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The view model decides whether another page exists and is not already
                    // being loaded.
                    val lastVisible = linearLayoutManager.findLastVisibleItemPosition()
                    // dy > 0 skips upward scrolls and layout passes that report no movement. With
                    // 20 rows, the call fires once row 19 is visible and again on every later
                    // downward scroll event while it stays visible.
                    if (dy > 0 && lastVisible >= resultsAdapter.itemCount - 1) {
                        viewModel.onScrolledToEndOfTheList()
                    }
                }
            })
        }
    }

    private fun setupErrorViews() {
        // Both error panels send the same tap to the view model.
        binding.errorContainer.setOnClickListener { viewModel.onUserClickedErrorMessage() }
        binding.errorTimeoutContainer.setOnClickListener { viewModel.onUserClickedErrorMessage() }
    }

    private fun onViewStateChanged(viewState: ViewState) {
        when (viewState) {
            is ViewState.ShowResults -> {
                // The results stay visible while another page loads, and the spinner shows only
                // while isLoadingMore is true.
                setViewsVisibilities(showResults = true, showLoading = viewState.isLoadingMore)
                // A copy of the results is handed over, so later changes to the view state's list
                // do not reach the adapter.
                resultsAdapter.setItems(viewState.results.toList())
            }
            ViewState.NoResults -> {
                // The hidden list is emptied as well, so old hits are not kept around for the next
                // results.
                resultsAdapter.clearHits()
                setViewsVisibilities(showNoResults = true)
            }
            // Error states only switch panels; the adapter keeps whatever items it last had.
            ViewState.TimeoutError -> setViewsVisibilities(showTimeoutError = true)
            ViewState.ApiError -> setViewsVisibilities(showApiError = true)
        }
    }

    /**
     * Each flag defaults to false, so naming the states to show hides all the others.
     */
    private fun setViewsVisibilities(
        showResults: Boolean = false,
        showLoading: Boolean = false,
        showNoResults: Boolean = false,
        showTimeoutError: Boolean = false,
        showApiError: Boolean = false
    ) {
        binding.recyclerView.visibility = if (showResults) View.VISIBLE else View.GONE
        binding.loadingSpinner.visibility = if (showLoading) View.VISIBLE else View.GONE
        binding.noResults.visibility = if (showNoResults) View.VISIBLE else View.GONE
        binding.errorTimeoutContainer.visibility = if (showTimeoutError) View.VISIBLE else View.GONE
        binding.errorContainer.visibility = if (showApiError) View.VISIBLE else View.GONE
    }

    private fun handleEvent(event: Event) {
        when (event) {
            Event.ClearSearchBox -> binding.searchBarContainer.searchEdit.text.clear()
            Event.SendScreenViewAnalytics -> sendScreenViewAnalytics()
            Event.HideKeyboard -> hideKeyboard()
            is Event.LaunchArticleDetail -> navigator.startArticleDetailActivity(this, event.coid)
            is Event.LaunchBrowser -> navigator.launchBrowser(this, event.url)
            is Event.ShowErrorToast -> showHtvToast(event.message)
        }
    }

    private fun hideKeyboard() {
        // If the input method service is missing, the safe cast gives null and only the focus is
        // cleared.
        val searchEdit = binding.searchBarContainer.searchEdit
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(searchEdit.windowToken, 0)
        // Clearing the focus as well leaves the box inactive once the keyboard is gone.
        searchEdit.clearFocus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The app bar's up arrow closes this screen. The item still goes on to the base class
        // afterwards.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /** The extras Navigator.startSearchActivity puts. */
        private const val INTENT_EXTRA_APPBAR_TITLE = "appBarTitle"
        private const val INTENT_EXTRA_AD_TAG = "adTag"
        /**
         * Serves both as the fallback ad tag and as the fixed analytics category in setupMeta.
         */
        private const val DEFAULT_AD_TAG = "search"
    }
}
