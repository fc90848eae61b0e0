/*
 * Decides, as soon as it is built, which Uri the router screen opens: a link whose host starts
 * with "clicks" is first resolved through the repository on the io dispatcher, and any other link
 * is emitted unchanged. The single result reaches the activity through openDeepLinkScreenEvent.
 */
package com.torneren.android.app.notification_router

import android.net.Uri
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.deeplink.translation.DeeplinkRepository
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import kotlinx.coroutines.launch

class NotificationRouterViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val uri: Uri?,
    private val deeplinkRepository: DeeplinkRepository
) : HTVViewModel(dispatchers) {
    val openDeepLinkScreenEvent = SingleLiveEvent<Uri?>()

    init {
        checkIfDeepLinkIsFromEmail()
    }


    /**
     * Links whose host starts with "clicks" are resolved to their real url first.
     */
    private fun checkIfDeepLinkIsFromEmail() {
        // A null uri or host fails the startsWith check, so null is emitted at once.
        uri?.host.let { deeplinkHost ->
            if (deeplinkHost?.startsWith("clicks") == true) {
                getDeeplinkRealUrl(this.uri.toString())
            } else {
                openDeepLinkScreenEvent.value = uri
            }
        }
    }

    private fun getDeeplinkRealUrl(url: String) {
        launch(dispatchers.io) {
            val result = deeplinkRepository.getDeeplinkRealUrl(url)
            openDeepLinkScreenEvent.postValue(Uri.parse(result))
        }
    }
}
