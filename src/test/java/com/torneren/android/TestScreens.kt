/*
 * Kotlin helpers for Robolectric UI tests. idle and waitFor advance the main looper in
 * quarter-second steps and sleep as long in real time, so background threads keep pace with the
 * app's clock. The other helpers walk the view tree to read shown texts, find and click views,
 * fake network state, read private fields, capture the intent an activity starts, and name the
 * view holders bound in a list. The two kinds of tree walk differ: the Activity extensions also
 * match content descriptions and prefer the last match, while shownTexts(root) and viewWithText
 * use isShown and return the first match.
 */
package com.torneren.android

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

/** Runs the main looper for [seconds], as long in real time, while background work (network, delays) goes on. */
fun idle(seconds: Int = 3) = repeat(seconds * 4) {
    // For example, idle(2) runs 8 steps: 2 s of looper time and about 2 s of real time.
    ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
    Thread.sleep(250)
}

/** Idles a quarter second at a time, up to [seconds], until [done]; returns whether it came true. */
fun waitFor(seconds: Int, done: () -> Boolean): Boolean {
    // done is checked before each step and once more after the last, so waitFor(8) checks it up to
    // 33 times.
    repeat(seconds * 4) {
        if (done()) return true
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
        Thread.sleep(250)
    }
    return done()
}

/** Every shown text and content description on the activity's screen. */
fun Activity.shownTexts(): List<String> = mutableListOf<String>().also { collect(window.decorView, it) }

/** Clicks the (clickable parent of the) last view showing [text]. */
fun Activity.tap(text: String) =
    click(find(window.decorView, text) ?: throw AssertionError("no view shows \"$text\" in ${shownTexts()}"))

private fun collect(v: View, out: MutableList<String>) {
    if (v.visibility != View.VISIBLE) return
    // A view can add two entries, its text and its content description; an invisible view hides
    // its whole subtree.
    if (v is TextView && !v.text.isNullOrEmpty()) out.add(v.text.toString())
    v.contentDescription?.let { out.add(it.toString()) }
    if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
}

private fun find(v: View, text: String): View? {
    if (v.visibility != View.VISIBLE) return null
    // Children are searched from last to first, so the last match in layout order wins, and a
    // child's match beats its parent's.
    if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) find(v.getChildAt(i), text)?.let { return it }
    // && binds tighter than ||: the view matches if it is a TextView with equal text, or any view
    // with an equal content description.
    return v.takeIf { it is TextView && it.text?.toString() == text || it.contentDescription?.toString() == text }
}

/** The host's network has (or lacks) internet access; Robolectric's default network has none. */
fun setOnline(online: Boolean) {
    val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = ShadowNetworkCapabilities.newInstance()
    // Offline means capabilities without INTERNET, not no capabilities at all; unlike
    // Host.connectNetwork, no VALIDATED flag or transport is added.
    if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** The texts of the shown TextViews under [root], in layout order. */
fun shownTexts(root: View): List<String> {
    // isShown needs the view and all its ancestors to be visible and attached, which is stricter
    // than the visibility checks above.
    if (!root.isShown) return emptyList()
    // Blank texts are dropped.
    if (root is TextView) return listOfNotNull(root.text?.toString()?.takeIf { it.isNotBlank() })
    if (root !is ViewGroup) return emptyList()
    return (0 until root.childCount).flatMap { shownTexts(root.getChildAt(it)) }
}

/** The first shown view under [root] whose text is [text]. */
fun viewWithText(root: View, text: String): View? {
    if (!root.isShown) return null
    // Matches only the whole text, exactly and case-sensitively.
    if (root is TextView && root.text?.toString() == text) return root
    if (root !is ViewGroup) return null
    return (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
}

/** A private field of [obj] (or of its superclasses) such as an activity's view binding. */
@Suppress("UNCHECKED_CAST")
fun <T> field(obj: Any, name: String): T {
    var c: Class<*>? = obj.javaClass
    while (c != null) {
        // Walks up the class chain, so a superclass's field is found, and a subclass's field of
        // the same name hides it. The cast to T is unchecked, so a wrong type fails where the
        // value is used.
        c.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(obj) as T }
        c = c.superclass
    }
    // Reached only when no class in the chain declares the name.
    throw NoSuchFieldException(name)
}

/** Clicks [v] or its nearest clickable parent. */
fun click(v: View) {
    // Starts at v itself; first throws NoSuchElementException if nothing up to the root is
    // clickable.
    generateSequence(v) { it.parent as? View }.first { it.isClickable }.performClick()
}

/** The intent that [navigate] starts from a plain activity (Navigator's calls need an activity context). */
fun launchedBy(navigate: (android.app.Activity) -> Unit): android.content.Intent {
    // A bare Activity, after setup, gives navigate a real activity context, and its shadow records
    // the intents it starts.
    val from = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    navigate(from)
    // Returns null if navigate started nothing; only the first intent started is taken.
    return org.robolectric.Shadows.shadowOf(from).nextStartedActivity
}

/** Scrolls [list] through every position and names the view holder bound at each. */
fun boundHolders(list: androidx.recyclerview.widget.RecyclerView): List<String> =
    (0 until list.adapter!!.itemCount).map { i ->
        (list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).scrollToPositionWithOffset(i, 0)
        // Allows up to 20 seconds per position; if the holder never binds, the !! below fails.
        waitFor(20) { list.findViewHolderForAdapterPosition(i) != null }
        list.findViewHolderForAdapterPosition(i)!!.javaClass.simpleName
    }
