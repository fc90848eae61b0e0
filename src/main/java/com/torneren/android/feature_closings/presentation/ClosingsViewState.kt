/*
 * States the closings screen moves through: loading, a list with its search message, a failure
 * flagged as timeout or not, or no closings.
 */
package com.torneren.android.feature_closings.presentation

import com.torneren.android.feature_closings.domain.models.ClosingsDetails

sealed class ClosingsViewState {

    object Loading : ClosingsViewState()

    class ShowClosingListAndSearchMessage(val data: ClosingsDetails) : ClosingsViewState()

    class ShowFailureMessage(val isTimeOut: Boolean) : ClosingsViewState()

    object ShowNoClosingsMessage : ClosingsViewState()
}
