/*
 * Pairs the closings list with a search message that is shown alongside it.
 */
package com.torneren.android.feature_closings.domain.models

data class ClosingsDetails(val closingsList: List<ClosingsListItem>, val searchMessage: String)
