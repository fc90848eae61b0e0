package com.quadator.connatixplayersdk.internal.extensions

import android.view.View
import android.view.ViewGroup

/**
 * Detaches the view from its parent; a view without a parent is left as it is.
 */
internal fun View.removeFromSuperview() {
    (parent as? ViewGroup)?.removeView(this)
}
