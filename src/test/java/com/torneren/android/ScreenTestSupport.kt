package com.torneren.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The texts of the shown TextViews under [root], in layout order. */
fun shownTexts(root: View): List<String> {
    if (!root.isShown) return emptyList()
    if (root is TextView) return listOfNotNull(root.text?.toString()?.takeIf { it.isNotBlank() })
    if (root !is ViewGroup) return emptyList()
    return (0 until root.childCount).flatMap { shownTexts(root.getChildAt(it)) }
}

/** The first shown view under [root] whose text is [text]. */
fun viewWithText(root: View, text: String): View? {
    if (!root.isShown) return null
    if (root is TextView && root.text?.toString() == text) return root
    if (root !is ViewGroup) return null
    return (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
}

/** Runs the main looper (background work runs on its own threads) until [done] holds or 20 s pass. */
fun idleUntil(done: () -> Boolean): Boolean {
    repeat(200) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        if (done()) return true
        Thread.sleep(100)
    }
    return false
}

/** A private field of [obj] (or of its superclasses) such as an activity's view binding. */
@Suppress("UNCHECKED_CAST")
fun <T> field(obj: Any, name: String): T {
    var c: Class<*>? = obj.javaClass
    while (c != null) {
        c.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(obj) as T }
        c = c.superclass
    }
    throw NoSuchFieldException(name)
}

/** Runs the main looper and background work for about [ms] milliseconds. */
fun settle(ms: Long = 1500) {
    repeat((ms / 100).toInt()) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(100)
    }
}

/** Clicks [v] or its nearest clickable parent. */
fun click(v: View) {
    generateSequence(v) { it.parent as? View }.first { it.isClickable }.performClick()
}

/** The intent that [navigate] starts from a plain activity (Navigator's calls need an activity context). */
fun launchedBy(navigate: (android.app.Activity) -> Unit): android.content.Intent {
    val from = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    navigate(from)
    return org.robolectric.Shadows.shadowOf(from).nextStartedActivity
}

/** Scrolls [list] through every position and names the view holder bound at each. */
fun boundHolders(list: androidx.recyclerview.widget.RecyclerView): List<String> =
    (0 until list.adapter!!.itemCount).map { i ->
        (list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).scrollToPositionWithOffset(i, 0)
        idleUntil { list.findViewHolderForAdapterPosition(i) != null }
        list.findViewHolderForAdapterPosition(i)!!.javaClass.simpleName
    }
