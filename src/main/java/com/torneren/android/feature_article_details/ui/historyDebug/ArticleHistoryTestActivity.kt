/*
 * Debug screen that lists the recorded article-view history. onCreate inflates the layout, gives
 * the list a vertical layout and the adapter, then observes the view model's state. Each
 * ShowWholeHistory state rewrites the item count label and replaces the adapter's contents.
 */
package com.torneren.android.feature_article_details.ui.historyDebug

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.feature_article_details.databinding.ActivityDebugHistoryBinding
import com.torneren.android.feature_article_details.presentation.ArticleHistoryDebugViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ArticleHistoryTestActivity: HTVActivity() {
    private lateinit var binding: ActivityDebugHistoryBinding
    override val mobileAdhesionAdContainerId: Int = 0

    private val historyAdapter = ArticleHistoryAdapter()

    private val viewmodel by viewModel<ArticleHistoryDebugViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDebugHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.articleHistoryRecycler.apply {
            layoutManager = LinearLayoutManager(this@ArticleHistoryTestActivity)
            adapter = this@ArticleHistoryTestActivity.historyAdapter
        }

        // Observation starts only after the binding and the adapter are set up, because each
        // emitted state writes into both.
        doOnChange(this, viewmodel.viewState) {
            updateViewState(it)
        }
    }

    private fun updateViewState(viewState: ArticleHistoryDebugViewModel.ViewState) {
        when (viewState) {
            is ArticleHistoryDebugViewModel.ViewState.ShowWholeHistory -> {
                showHistory(viewState)
            }
        }
    }

    private fun showHistory(viewState: ArticleHistoryDebugViewModel.ViewState.ShowWholeHistory) {
        // The label reflects the latest state's count; for example, 3 records give "Showing 3
        // items".
        binding.articleHistoryDesc.text = "Showing ${viewState.items.size} items"
        historyAdapter.setItems(viewState.items)
    }
}
