/*
 * Shows the Gallery passed in the launching intent as a vertical list built from the view model's
 * gallery items. onCreate inflates the layout, subscribes to the view model's state and events,
 * wires the buttons and the list, and then hands the Gallery to GalleryViewModel.initialize. If
 * the extra is missing, the screen closes instead. Each ViewState sets the app bar title and
 * replaces the adapter's items. A tap on share goes through the view model and comes back as a
 * ShareItemEvent, which ShareContent executes.
 */
package com.torneren.android.feature_gallery.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnefen.magnumapi.network.model.content.Gallery
import com.torneren.android.app.application.HTVActivity
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.domain.ShareContent
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.feature_gallery.databinding.ActivityBrowseGalleryBinding
import com.torneren.android.feature_gallery.ui.recycler.GalleryAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BrowseGalleryActivity : HTVActivity() {

    override val pgType: String = "gallery"
    override val mobileAdhesionAdContainerId: Int? = null

    private val shareContent by inject<ShareContent>()

    lateinit private var binding: ActivityBrowseGalleryBinding
    private val viewmodel by viewModel<GalleryViewModel>()
    /**
     * Built when the activity is constructed. A tap on a recommended gallery reports its coid to
     * onGalleryRecommendedClicked.
     */
    private val galleryAdapter = GalleryAdapter(
        this,
        navigator,
        ::onGalleryRecommendedClicked
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrowseGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The subscriptions are made before initialize runs, so the state it posts reaches
        // onViewStateChanged.
        doOnChange(viewmodel.viewState, ::onViewStateChanged)
        doOnChange(viewmodel.events, ::onEvent)

        setupClickListeners()
        setupRecycler()

        // as? yields null both when the extra is absent and when it is not a Gallery. In either
        // case the screen closes before the view model is initialized.
        val gallery = intent?.getSerializableExtra("serializableGallery") as? Gallery
        if (gallery == null) {
            finish()
            return
        }
        // A gallery without meta gets an empty Meta, so the inherited meta is never left unset
        // here.
        meta = gallery.meta ?: Meta()
        viewmodel.initialize(gallery = gallery)
    }

    override fun onStart() {
        super.onStart()
        // Rebinds every row whenever the screen becomes visible again, after onStop has released
        // the adapter's ads.
        galleryAdapter.notifyDataSetChanged()
    }

    override fun onStop() {
        galleryAdapter.destroyAds()
        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Closes the screen directly without calling super.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun setupClickListeners() {
        binding.galleryAppbarShare.setOnClickListener {
            viewmodel.onShareClicked()
        }
        binding.galleryAppbarClose.setOnClickListener {
            finish()
        }
    }

    private fun onEvent(event: Event) {
        when (event) {
            is ShareItemEvent -> {
                shareContent.execute(this, event.shareableItem, "detail")
            }
        }
    }

    private fun onViewStateChanged(viewState: ViewState) {
        binding.galleryAppbarTitle.text = viewState.title
        galleryAdapter.setGalleryItems(viewState.galleryItems)
    }

    private fun setupRecycler() {
        binding.slideRecycler.run {
            layoutManager = LinearLayoutManager(this@BrowseGalleryActivity)
            adapter = galleryAdapter
        }
    }

    /**
     * Opens the chosen gallery's article detail, then closes this screen through the base class's
     * finish overload.
     */
    private fun onGalleryRecommendedClicked(galleryCoid: Int) {
        navigator.startArticleDetailActivity(this, galleryCoid)
        finish(false)
    }
}
