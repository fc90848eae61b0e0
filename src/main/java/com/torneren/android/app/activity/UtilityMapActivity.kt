/*
 * Hosts a full-screen utility map whose state is kept in UtilityMapViewModel and drawn by one
 * UtilityMapViewHolder. The intent carries either a whole UtilityMapState under "utility_map" or
 * only a content id to select. onNewIntent hands the first to the view model and builds a fresh
 * state for the second. Each item-updated event re-renders the holder and stores that state as the
 * RESULT_OK result, so the caller gets it back under the same "utility_map" key.
 */
package com.torneren.android.app.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.ActivityUtilityMapBinding
import com.torneren.android.app.feed.views.utilitymap.UtilityMapViewHolder
import com.torneren.android.app.feed.views.utilitymap.UtilityMapViewModel
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapState
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Default when the selected-id extra is missing; this value and any other value not above zero
 * count as no selection.
 */
private const val INVALID_COID = -1

class UtilityMapActivity : HTVActivity() {

    companion object {
        fun createIntent(context: Context, utilityMapState: UtilityMapState?): Intent {
            return Intent(context, UtilityMapActivity::class.java).apply {
                putExtra("utility_map", utilityMapState)
            }
        }

        /**
         * The extra is only put for a non-null id, so onNewIntent then reads the INVALID_COID
         * default.
         */
        fun createIntent(context: Context, contentIdToFocusAtStart: Int?): Intent {
            return Intent(context, UtilityMapActivity::class.java).apply {
                if (contentIdToFocusAtStart != null) {
                    putExtra("utility_map_initially_selected_id", contentIdToFocusAtStart)
                }
            }
        }
    }

    private val utilityMapViewModel: UtilityMapViewModel by viewModel()
    private lateinit var binding: ActivityUtilityMapBinding

    private lateinit var utilityMapViewHolder: UtilityMapViewHolder

    override val mobileAdhesionAdContainerId: Int = R.id.ad_frag_container
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView adds content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        binding = ActivityUtilityMapBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        initializeViewHolder()

        doOnChange(utilityMapViewModel.onItemUpdatedEvent, ::onUtilityMapInfoUpdated)

        // The launch intent goes through onNewIntent, so first launch and later deliveries share
        // one parsing path.
        onNewIntent(intent)
    }

    private fun initializeViewHolder() {
        utilityMapViewHolder = UtilityMapViewHolder.create(binding.utilityMapRoot, utilityMapViewModel).apply {
            isFullscreen = true
        }
        binding.utilityMapRoot.addView(utilityMapViewHolder.itemView)
    }

    fun onUtilityMapInfoUpdated(mapId: String) {
        val stateWithViewHolderInfo = utilityMapViewModel.getExistingStateForIdOrCreateNewOne(mapId)

        utilityMapViewHolder.setupViewHolder(stateWithViewHolderInfo, this)

        updateActivityResult(stateWithViewHolderInfo)
    }

    /**
     * setResult runs on every update, so the result delivered on finish is the last state seen.
     */
    private fun updateActivityResult(mapState: UtilityMapState) {
        val intent = Intent().putExtra(
            "utility_map",
            mapState
        )

        setResult(Activity.RESULT_OK, intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        var mapState = intent?.getSerializableExtra("utility_map") as? UtilityMapState
        // For example, a missing extra gives -1 and a stored 0 gives 0, and takeIf turns both into
        // null, while 42 stays 42.
        var initiallySelectedItem =
            intent?. getIntExtra("utility_map_initially_selected_id", INVALID_COID)
                ?.takeIf { it > 0 }
        if (mapState == null) {
            createAndDisplayNewMapState(initiallySelectedItem)
        } else {
            onReceivedMapStateFromIntent(mapState)
        }
    }

    private fun createAndDisplayNewMapState(initiallySelectedItemCoid: Int?) {
        // The class tag plus the current time in milliseconds gives an id that no earlier state
        // should have. The lambda sets selectedItemContentId on the copy it receives.
        val uniqueMapInstance = this.LOG_TAG + System.currentTimeMillis()
        val stateWithViewHolderInfo = utilityMapViewModel.getExistingStateForIdOrCreateNewOne(uniqueMapInstance) {
            it.copy(selectedItemContentId = initiallySelectedItemCoid)
        }

        utilityMapViewHolder.setupViewHolder(stateWithViewHolderInfo, this)
    }

    private fun onReceivedMapStateFromIntent(mapState: UtilityMapState) {
        // The view model gets the passed state before the holder draws that same instance.
        utilityMapViewModel.updateState(mapState)
        utilityMapViewHolder.setupViewHolder(mapState, this)
    }

    override fun onDestroy() {
        // The holder is recycled before super.onDestroy tears the activity down.
        utilityMapViewHolder.onViewRecycled()
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Intentionally skips the default state restore.
    }
}
