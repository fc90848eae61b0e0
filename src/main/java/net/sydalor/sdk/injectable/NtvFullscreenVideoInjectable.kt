/*
 * Describes the full-screen video dialog's layout. Like NtvInjectable, it pairs a layout resource
 * with bindViews. It is a separate interface, though, and exposes its views as settable properties
 * along with a theme and an event listener.
 */
package net.sydalor.sdk.injectable

import android.content.Context
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import net.sydalor.sdk.video.VideoEventListener

/** Layout of the full-screen video dialog. */
interface NtvFullscreenVideoInjectable {
    var view: View
    var surfaceView: SurfaceView
    var titleLabel: TextView
    var authorLabel: TextView
    var previewTextLabel: TextView
    var learnMoreButton: Button
    var shareButton: Button
    var exitButton: ImageButton
    val eventListener: VideoEventListener?

    fun getTheme(): Int
    fun getLayout(context: Context): Int
    fun bindViews(v: View)
}
