/*
 * Small helpers for inflating, showing or hiding views, iterating children and copying text.
 */
package com.torneren.android.app.utils.kotlinextensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

/**
 * Inflates [layoutRes] with this group as its parent, without attaching it.
 */
fun ViewGroup.inflate(layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

/**
 * Shows the view when [visible] is true, otherwise removes it from the layout (GONE).
 */
fun View.setVisible(visible: Boolean) {
    // False always gives GONE, never INVISIBLE, so the view gives up its space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Whether the view is shown (VISIBLE).
 */
val View.visible: Boolean
    get() = visibility == View.VISIBLE

/**
 * The direct children of this group, in order.
 */
val ViewGroup.children: Sequence<View>
    get() = (0 until childCount).asSequence().map { getChildAt(it) }

/**
 * Copies the shown text to the clipboard and tells the user so.
 */
fun TextView.copyToClipboard() {
    // Without a clipboard service nothing is copied and no toast shows.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    // The clip label is the content description, or "text" when there is none.
    clipboard.setPrimaryClip(ClipData.newPlainText(contentDescription ?: "text", text))
    // The toast repeats the whole copied text after "Copied: ".
    Toast.makeText(context, "Copied: $text", Toast.LENGTH_SHORT).show()
}
