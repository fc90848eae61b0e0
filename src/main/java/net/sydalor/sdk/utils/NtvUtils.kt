/*
 * Collects static helpers for views: screen size from a weakly held Context, URL checking,
 * unicode-escape decoding, scroll-parent lookup, visible-area percentage and building a resized
 * image URL. resizeAndSetImage ties several together. It reads the view's size and falls back to
 * getScreenSize when the view is not laid out. It uses getImageFetchUrl for fetch-style URLs and
 * hands the result to ImageCache on the main dispatcher. contextRef is shared state that
 * getScreenSize needs.
 */
package net.sydalor.sdk.utils

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.sydalor.sdk.NtvAdData

object NtvUtils {
    @JvmField
    val cache = HashMap<Int, Int>()
    @JvmField
    var contextRef: WeakReference<Context>? = null

    fun getScreenSize(utils: NtvUtils): Point {
        val ctx = contextRef!!.get()
        return if (ctx != null) {
            val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            size
        } else {
            // When the Context has been collected the size is 0 by 0, which makes
            // resizeAndSetImage request w_0 or h_0 for views that are not laid out.
            Point(0, 0)
        }
    }

    fun isValidUrl(url: String?): Boolean {
        return  url!=null && URLUtil.isValidUrl(url)
    }

    fun decodeUnicodeEscapes(data: String): StringBuffer {
        // Matches a backslash, the letter u and exactly four hex digits, capturing the digits;
        // shorter sequences are left unchanged.
        val pattern: Pattern = Pattern.compile("\\\\u(\\p{XDigit}{4})")
        val matcher = pattern.matcher(data)
        val buf = StringBuffer(data.length)
        while (matcher.find()) {
            val ch = matcher.group(1)?.toInt(16)?.toChar().toString()
            // quoteReplacement keeps a decoded dollar sign or backslash from being read as a group
            // reference or escape by appendReplacement.
            matcher.appendReplacement(buf, Matcher.quoteReplacement(ch))
        }
        // Copies the text after the last match, or the whole input when nothing matched.
        matcher.appendTail(buf)
        return buf
    }

    /**
     * Walks up the parents recursively and returns the nearest ScrollView ancestor; it returns
     * null once a parent is not a View, as at the top of the hierarchy.
     */
    fun findParentScrollView(view: View): ScrollView? {
        val parent = view.parent
        if (parent is View) {
            if (parent is ScrollView) {
                return parent
            }
            return findParentScrollView(parent)
        }
        return null
    }

    fun resizeAndSetImage(
        imageURL: String?,
        imageView: ImageView?,
        cropMode: NtvAdData.NtvCropMode?,
        fullBleed: Boolean
    ) {
        // Does nothing when either argument is null; otherwise the work runs in a new coroutine on
        // the main thread, so the method returns before the image is set.
        if(imageView!=null && imageURL!=null){
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    var newSrc: String? = null
                    var fetchUrl = ""
                    // For fetch URLs the base is everything up to and including "/fetch/", and the
                    // source is the tail from "/http" on. Example: a 300 by 200 view with
                    // ASPECT_FILL and a .png source gives the base, then
                    // w_300,h_200,c_fill,f_auto,fl_lossy,e_sharpen:70, then that tail.
                    if (imageURL.contains("/fetch")) {
                        newSrc = imageURL.substring(0, imageURL.indexOf("/fetch") + 7)
                        fetchUrl = getImageFetchUrl(
                            imageURL.substring(
                                imageURL.indexOf("/fetch") + 6
                            )
                        )
                    } else {
                        if (imageURL.contains("/upload")) {
                            newSrc = "https://images.example/image/upload/"
                        } else {
                            // URLs with neither "/fetch" nor "/upload" are loaded unchanged.
                            ImageCache.setImage(imageURL, imageView)
                            return@launch
                        }
                    }
                    // A view that is not laid out yet reports 0, so three quarters of the screen
                    // width is requested instead.
                    if (imageView.width > 0) {
                        newSrc += "w_" + imageView.width + ","
                    } else {
                        newSrc += "w_" + (getScreenSize(this@NtvUtils).x * .75).toInt() + ","
                    }
                    if (imageView.height > 0) {
                        newSrc += "h_" + imageView.height + ","
                    } else {
                        newSrc += "h_" + (getScreenSize(this@NtvUtils).y * .75).toInt() + ","
                    }
                    // If either side came from the screen size, c_fit is used and cropMode and
                    // fullBleed are ignored.
                    if (imageView.width <= 0 || imageView.height <= 0) {
                        newSrc = "$newSrc" + "c_fit"
                    } else {
                        if (cropMode == NtvAdData.NtvCropMode.ASPECT_FILL) {
                            newSrc += "c_fill"
                            if (fullBleed) {
                                newSrc += ",g_auto:text"
                            }
                        } else if (cropMode == NtvAdData.NtvCropMode.PADDING) {
                            newSrc += "c_pad"
                        } else {
                            newSrc += "c_fit"
                        }
                    }
                    newSrc += ",f_auto"
                    val lowerCaseImgSrc = imageURL.lowercase(Locale.getDefault())
                    // The extension test runs on a lowercased copy, so .PNG matches too.
                    if (lowerCaseImgSrc.contains(".png")) {
                        newSrc += ",fl_lossy,e_sharpen:70"
                    }
                    if (imageURL.contains("/fetch")) {
                        newSrc += fetchUrl
                    } else {
                        if (imageURL.contains("l_story_icon")) {
                            newSrc += "/l_story_icon"
                        }
                        newSrc += "/assets"
                        // Only the last path segment, with its leading slash, is kept after
                        // /assets; a URL with no slash is appended whole.
                        val idxLastSlash = imageURL.lastIndexOf("/")
                        newSrc += imageURL.substring(if (idxLastSlash < 0) 0 else idxLastSlash)
                    }
                    ImageCache.setImage(newSrc!!, imageView)
                } catch (err: Exception) {
                    // Errors are logged inside the launched coroutine and not passed to the
                    // caller of resizeAndSetImage.
                    Log.e("NtvUtils", "Error resizeAndSetImage: ${err.message}")
                }
            }
        }
    }

    /**
     * Returns the share of the view's area inside its local visible rect as a truncated whole
     * percent; a null, hidden or zero-area view gives 0. Example: a 200 by 100 view with 200 by 50
     * visible gives 10000 / 20000 * 100 = 50.
     */
    fun getVisiblePercent(view: FrameLayout?): Int {
        if (view == null){
            return 0
        }
        val currentView = Rect()
        var percentage = 0
        if (view.isShown && view.getLocalVisibleRect(currentView)) {
            val visibleWidth: Int = currentView.right - currentView.left
            val visibleHeight: Int = currentView.bottom - currentView.top
            val visibleViewArea = visibleWidth * visibleHeight
            val totalViewArea: Int = view.width * view.height
            if (totalViewArea != 0) {
                percentage = (visibleViewArea.toFloat() / totalViewArea * 100f).toInt()
            }
        }
        return percentage
    }

    /**
     * Returns src from the first "/http" on. If there is none, indexOf gives -1, substring fails
     * and the error is rethrown as IllegalStateException, which resizeAndSetImage catches and
     * logs. A null src gives an empty string.
     */
    fun getImageFetchUrl(src: String?): String {
        if(src!=null){
            try {
                return src.substring(src.indexOf("/http"))
            } catch (err: Exception) {
                throw IllegalStateException("getImageFetchURL: ${err.message}")

            }
        }
        return ""
    }
}
