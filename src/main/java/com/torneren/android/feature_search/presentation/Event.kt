/*
 * Defines a closed set of event types: singletons without data, plus data classes carrying an id,
 * URL or message.
 */
package com.torneren.android.feature_search.presentation

sealed interface Event {
  object ClearSearchBox : Event
  object SendScreenViewAnalytics : Event
  object HideKeyboard : Event
  data class LaunchArticleDetail(val coid: Int) : Event
  data class LaunchBrowser(val url: String) : Event
  data class ShowErrorToast(val message: String) : Event
}
