package com.torneren.android.app.utils.span

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.torneren.android.app.utils.INavigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Replacement for URLSpan classes with loss of underline.
 * Use this class in order to prevent underline for URLs in TextViews.
 */
class URLSpanNoUnderline(url: String) : URLSpan(url), KoinComponent {

    /**
     * Injected lazily, so it is resolved on the first click.
     */
    private val navigator by inject<INavigator>()

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

    /**
     * The default URLSpan action is replaced. The URL always opens through the navigator's browser
     * launch.
     */
    override fun onClick(widget: View) {
        navigator.launchBrowser(widget.context, url)
    }
}
