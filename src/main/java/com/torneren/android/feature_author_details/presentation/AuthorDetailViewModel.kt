/*
 * Turns an AuthorDetails argument into a LiveData view state and into events for the Twitter,
 * Facebook and email buttons. fetchAuthorContent picks the state and refetches full details when a
 * uuid exists. The click handlers read the author back from that state, so they act only while
 * ShowingAuthorDetail is current.
 */
package com.torneren.android.feature_author_details.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.feature_author_details.domain.AuthorDetails
import com.torneren.android.feature_author_details.domain.GetAuthorDetails

import kotlinx.coroutines.launch

import timber.log.Timber

class AuthorDetailViewModel(
  dispatchers: CoroutineDispatcherProvider,
  private val getAuthorDetails: GetAuthorDetails
) : HTVViewModel(dispatchers) {

  /**
   * Exposed read-only through viewState so only this class changes the state.
   */
  private val mutableViewState = MutableLiveData<ViewState>()
  val viewState: LiveData<ViewState>
    get() = mutableViewState

  val events = SingleLiveEvent<Event>()

  /**
   * Runs on the ui dispatcher because LiveData.value may only be set on the main thread.
   */
  fun fetchAuthorContent(author: AuthorDetails?) = launch(dispatchers.ui) {
    if (author == null) {
      Timber.tag(this@AuthorDetailViewModel.LOG_TAG)
      Timber.d("No author info was passed.")
      // A missing author is reported as a non-timeout failure.
      mutableViewState.value = ViewState.Failure(false)
      return@launch
    }

    if (author.uuid.isNullOrBlank()) {
      Timber.tag(this@AuthorDetailViewModel.LOG_TAG)
      Timber.d("Cannot fetch author details without a uuid. Showing partial info.")
      // Without a uuid nothing can be fetched, so the passed data is shown as-is.
      mutableViewState.value = ViewState.ShowingAuthorDetail(author)
      return@launch
    }

    mutableViewState.value = ViewState.Loading

    // uuid is smart-cast to non-null here; a timeout gives Failure(true), any other error
    // Failure(false).
    getAuthorDetails.execute(author.uuid)
      .onSuccess { mutableViewState.value = ViewState.ShowingAuthorDetail(it) }
      .onFailure { mutableViewState.value = ViewState.Failure(it is ApiTimeoutException) }
  }

  /**
   * Null unless the state is ShowingAuthorDetail, so clicks during Loading or Failure are ignored.
   */
  private fun getCurrentAuthor() = (mutableViewState.value as? ViewState.ShowingAuthorDetail)?.data

  fun onClickedTwitterButton() {
    // An absent identifier posts no event.
    getCurrentAuthor()?.twitterIdentifier?.let {
      events.postValue(Event.OpenTwitter(it))
    }
  }

  fun onClickedFacebookButton() {
    getCurrentAuthor()?.facebookIdentifier?.let {
      events.postValue(Event.OpenFacebook(it))
    }
  }

  fun onClickedEmailButton() {
    getCurrentAuthor()?.email?.let {
      events.postValue(Event.SendEmail(it))
    }
  }

  sealed class Event {
    class OpenTwitter(val twitterId: String) : Event()
    class OpenFacebook(val facebookId: String) : Event()
    class SendEmail(val email: String) : Event()
  }

  sealed class ViewState {
    object Loading : ViewState()
    class Failure(val isTimeOut: Boolean) : ViewState()
    class ShowingAuthorDetail(val data: AuthorDetails) : ViewState()
  }
}
