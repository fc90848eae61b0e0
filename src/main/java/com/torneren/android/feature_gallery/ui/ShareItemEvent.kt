/*
 * Carries the item to share from the view model to the activity.
 */
package com.torneren.android.feature_gallery.ui

import com.torneren.android.app.domain.ShareableItem

data class ShareItemEvent(
    val shareableItem: ShareableItem
) : Event
