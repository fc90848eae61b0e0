/*
 * Shows a closable overlay with up to three playlist rows and reports which row's item was tapped.
 * setItems fills the rows by position and stores each row's item in its tag. The click listeners
 * set in init read that tag at tap time and pass it to onItemClick. The close button only hides
 * the overlay; it keeps the items.
 */
package com.torneren.android.app.videoplayer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torneren.android.app.databinding.ViewPlaylistOverlayBinding
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.videoplayer.PlaylistItem
import timber.log.Timber

class PlaylistOverlayView : ConstraintLayout {
    private val binding: ViewPlaylistOverlayBinding

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        attributeSetId: Int
    ) : super(context, attrs, attributeSetId)

    /**
     * Runs for every constructor. binding must be assigned before anything else here, because the
     * childViews getter reads it.
     */
    init {
        binding =
            ViewPlaylistOverlayBinding.inflate(LayoutInflater.from(context), this)

        // Swallow clicks so they don't reach the views underneath the overlay
        setOnClickListener { }

        binding.playlistOverlayCloseBt.setOnClickListener {
            visibility = View.GONE
        }
        // Each listener reads the tag when tapped, so later setItems calls need no new listeners.
        // A row with a null tag returns early, and onItemClick is not called.
        childViews.forEach {
            it.setOnClickListener { view ->
                onItemClicked(view.tag as PlaylistItem? ?: return@setOnClickListener)
            }
        }
    }

    /**
     * The list is rebuilt on each access. Its order decides which setItems index goes to which
     * row.
     */
    private val childViews: List<View>
        get() {
            return with(binding) {
                listOf(
                    playlistOverlayItemOne.root,
                    playlistOverlayItemTwo.root,
                    playlistOverlayItemThree.root,
                )
            }
        }

    /**
     * When this is null, taps are only logged.
     */
    var onItemClick: ((PlaylistItem) -> Unit)? = null


    private fun onItemClicked(item: PlaylistItem){
        Timber.tag(LOG_TAG).d("onItemClicked: $item")
        onItemClick?.invoke(item)
    }

    fun setItems(items: List<PlaylistItem>) {
        Timber.tag(LOG_TAG).i("setItems: ${items.map { it.title }}")
        // Items past the third are ignored. With fewer items, the leftover rows get a null tag and
        // an empty title.
        childViews.forEachIndexed { index, view ->
            val item = items.getOrNull(index)
            view.tag = item

            (view as TextView).apply {
                text = item?.title.orEmpty()
                // A row whose title is empty or only whitespace is hidden. For example, a
                // single-item list leaves rows two and three GONE.
                visibility = if (text.isBlank()) View.GONE else View.VISIBLE
            }

        }

    }
}
