/*
 * Shares text through the system chooser and fades views out. The item overload hands headline and
 * url to the text overload, and records the share only when a sheet was actually opened.
 */
package com.torneren.android.app.utils

import android.content.Context
import android.content.Intent
import android.view.View
import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import com.torneren.android.app.domain.ShareableItem

/**
 * Sharing through the system share sheet, and small view animations.
 */
object ViewUtils {

    /**
     * Shares the item's headline and link and reports the share ([shareAction] names where it
     * was started) to Braze.
     */
    @JvmStatic
    fun share(context: Context, item: ShareableItem, shareAction: String) {
        // headline and url build the text; meta and coid go only to the tracking call.
        if (share(context, item.headline, item.url)) {
            HTVEventTrackingUtils.sharedAContent(item.meta, item.coid)
        }
    }

    /**
     * Opens the share sheet with the title as subject and the title and link as text; false when
     * there is nothing to share.
     */
    @JvmStatic
    fun share(context: Context, title: String?, url: String?): Boolean {
        // Blank parts are dropped and the rest joined by a newline: title "Storm" plus a link
        // gives "Storm", a newline and the link; a null title gives the link alone.
        val text = listOfNotNull(title?.takeIf { it.isNotBlank() }, url?.takeIf { it.isNotBlank() })
            .joinToString("\n")
        // Both parts null or blank leave the text empty, so no chooser opens and no event is
        // tracked.
        if (text.isBlank()) return false
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title.orEmpty())
            .putExtra(Intent.EXTRA_TEXT, text)
        // A null title lets the chooser use its default heading.
        val chooser = Intent.createChooser(send, null)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (context !is android.app.Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
        return true
    }

    /**
     * Fades the view out over [durationMs] and then removes it from the layout.
     */
    @JvmStatic
    @JvmOverloads
    fun fadeOutAnimation(view: View, durationMs: Long = 500L) {
        // The end action hides the view and restores alpha to 1, so making it VISIBLE later shows
        // it fully opaque.
        view.animate().alpha(0f).setDuration(durationMs).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
        }.start()
    }
}
