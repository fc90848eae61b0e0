/*
 * Makes a text span that loads the content item for a stored id and then opens its detail screen.
 * A click starts a coroutine on the activity, waits for the lookup result and switches to the main
 * thread to act on it. On success it navigates to the item, and on failure it shows a short toast
 * instead.
 */
package com.torneren.android.app.utils.span

import android.text.style.ClickableSpan
import android.view.View
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.getValue
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.domain.GetMagnumContent
import com.torneren.android.app.utils.INavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetContentSpan(
    val activity: HTVActivity,
    val coid: Int
) : ClickableSpan(), KoinComponent {

    /**
     * Both dependencies are resolved lazily through Koin on first access, which happens inside the
     * click coroutine.
     */
    private val getMagnumContent by inject<GetMagnumContent>()
    private val navigator by inject<INavigator>()

    override fun onClick(widget: View) {
        activity.launch {
            val contentItemEither = getMagnumContent.execute(coid)
            // This is a cancellation check, so if the coroutine was cancelled during the lookup it
            // stops here and skips navigation.
            yield()
            // Navigation and toasts touch the UI, so the result is handled on the main dispatcher.
            withContext(Dispatchers.Main) {
                when (contentItemEither) {
                    is Either.Right -> navigator.startBrowseDetailActivity(
                        activity, contentItemEither.getValue()
                    )
                    is Either.Left -> {
                        activity.showHtvToast("Content unavailable.")
                    }
                }
            }
        }
    }
}
