/*
 * Adds accessibility helpers: a hook to edit a view's node info (the heading helper goes through
 * it), a depth-first search for the accessibility-focused view, a focus announcer, and checks for
 * accessibility and screen-reader state.
 */
package com.torneren.android.app.utils.kotlinextensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.children

/**
 * Accessibility extensions
 */

@Deprecated(
    "This is not needed anymore. Now we have minSdk 28 and can use android:accessibilityHeading in the xml.",
    ReplaceWith("android:accessibilityHeading=true")
)
fun View.setAccessibilityInfo(heading: Boolean) =
    setAccessibilityNodeInfo {
        it.setHeading(heading)
    }

/**
 * Setting the delegate replaces any delegate already on the view, so only the last block passed
 * here applies.
 */
fun View.setAccessibilityNodeInfo(block: (info: AccessibilityNodeInfoCompat) -> Unit) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            // The default fill runs first, so the block edits the standard info instead of being
            // overwritten by it.
            super.onInitializeAccessibilityNodeInfo(host, info)
            block(info)
        }
    })
}

fun View.findAccessibilityFocus(): View? {
    return when {
        isAccessibilityFocused -> this
        // Children are searched in order, depth first, and once one yields a view the later
        // children are not recursed into, so the first focused view in traversal order wins.
        this is ViewGroup -> children.fold(null as View?) { innerView, child ->
            if (innerView != null) innerView
            else child.findAccessibilityFocus()
        }
        else -> null
    }
}

fun View.accessibilityFullFocus() {
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    requestFocus()
}

fun Context.isAccessibilityEnabled(): Boolean {
    val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    return manager.isEnabled
}

fun Context.isScreenReaderEnabled(): Boolean {
    // Unlike isAccessibilityEnabled, a missing or wrong-typed service gives false here instead of
    // throwing.
    val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        ?: return false

    return manager.isEnabled && manager.isTouchExplorationEnabled
}
