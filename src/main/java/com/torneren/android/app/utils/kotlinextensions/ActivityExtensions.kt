/*
 * Runs a callback with an activity only when the activity exists and is not finishing, and
 * otherwise runs an optional fallback; the weak-reference overloads dereference first and then use
 * the same check.
 */
package com.torneren.android.app.utils.kotlinextensions

import com.torneren.android.app.application.HTVActivity
import java.lang.ref.WeakReference

fun HTVActivity?.executeIfVisible(
    successAction: (HTVActivity) -> Unit,
    failAction: (() -> Unit)?
) {
    // A null activity makes the comparison null rather than false, so it takes the fail path too.
    if (this?.isFinishing == false) successAction(this) else failAction?.invoke()
}

fun HTVActivity?.executeIfVisible(
    successAction: (HTVActivity) -> Unit
) =
    executeIfVisible(successAction, null)

fun WeakReference<HTVActivity>.executeIfVisible(
    successAction: (HTVActivity) -> Unit,
    failAction: (() -> Unit)?
) =
    get().executeIfVisible(successAction, failAction)

fun WeakReference<HTVActivity>.executeIfVisible(
    successAction: (HTVActivity) -> Unit
) =
    get().executeIfVisible(successAction)
