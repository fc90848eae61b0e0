/*
 * Actions the presentation layer emits: open further content details, share an item, or show the
 * autoplay modal.
 */
package com.torneren.android.feature_article_details.presentation

import com.torneren.android.app.domain.ShareableItem
import com.torneren.android.feature_article_details.domain.model.ContentDetails

sealed class Event {
    data class DisplayMoreContent(val contentDetails: ContentDetails): Event()
    data class Share(val item: ShareableItem): Event()
    data object ShowAutoplayModal: Event()
}
