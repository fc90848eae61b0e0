/*
 * Hands the base feed activity the main feed type and the views of activity_main, including the
 * pull-to-refresh layout. Unlike CustomFeedActivity, it supplies a swipeRefreshLayout. The drawer
 * is set up after the base onCreate.
 */
package com.torneren.android.app.feed.main

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torneren.android.app.R
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.databinding.ActivityMainBinding
import com.torneren.android.app.feed.BaseFeedActivity

/**
 * The home screen: the main feed with the weather of the active zip, the drawer menu and
 * pull-to-refresh. Started by Navigator.startMainActivity (splash, onboarding, deep links, widget).
 */
class MainActivity : BaseFeedActivity() {

    private lateinit var binding: ActivityMainBinding

    /**
     * A fixed feed type, so the intent plays no part in which feed loads here.
     */
    override val feedType = AppConstants.FEED_TYPE_MAIN
    override val appbarId = R.id.appbar
    override val actionbarTrayId = R.id.actionbar_tray_frag
    override val mobileAdhesionAdContainerId: Int = R.id.ad_frag_container
    override val recyclerView: RecyclerView
        get() = binding.mainFeedRecycler
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.mainFeedRefreshLayout
    override val loadingSpinnerView: View
        get() = binding.loadingContainer.loadingView
    override val errorView: View
        get() = binding.loadingContainer.errorContainer
    override val errorTimeoutView: View
        get() = binding.loadingContainer.errorTimeoutContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The drawer lives in activity_main; the appbar it toggles from is set up by now.
        setupDrawer()
    }

    /**
     * The getters above read binding, so they must not be used before this runs.
     */
    override fun setContentView() {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
