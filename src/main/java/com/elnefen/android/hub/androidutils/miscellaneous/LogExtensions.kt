/*
 * Wraps Timber so each call sets a one-shot tag right before logging, since Timber applies a tag
 * only to the next log call on that thread. The receiver variants take the tag from LOG_TAG: the
 * runtime class name with a trailing $Companion and the package removed, so com.a.Foo$Companion
 * gives Foo. The string variants use the tag given; d and v skip tagging when it is null.
 */
package com.elnefen.android.hub.androidutils.miscellaneous

import timber.log.Timber

/**
 * Log extensions: timber simplified
 */

val Any.LOG_TAG: String
    get() = this::class.java.name.removeSuffix("\$Companion").split(".").lastOrNull() ?: ""

inline fun Any.v(msg: String) {
    Timber.tag(LOG_TAG)
    Timber.v(msg)
}

inline fun Any.d(msg: String) {
    Timber.tag(LOG_TAG)
    Timber.d(msg)
}

inline fun Any.i(msg: String) {
    Timber.tag(LOG_TAG)
    Timber.i(msg)
}

inline fun Any.w(msg: String, throwable: Throwable? = null) {
    Timber.tag(LOG_TAG)
    Timber.w(throwable, msg)
}

inline fun Any.e(msg: String, throwable: Throwable? = null) {
    Timber.tag(LOG_TAG)
    Timber.e(throwable, msg)
}

inline fun e(tag: String, msg: String, throwable: Throwable? = null) {
    Timber.tag(tag)
    Timber.e(throwable, msg)
}

fun e(tag: String, msg: String) {
    Timber.tag(tag)
    // The cast selects Timber's overload that takes a Throwable, passing none.
    Timber.e(null as Throwable?, msg)
}

inline fun w(tag: String, msg: String, throwable: Throwable? = null) {
    Timber.tag(tag)
    Timber.w(throwable, msg)
}

fun w(tag: String, msg: String) {
    Timber.tag(tag)
    Timber.w(null as Throwable?, msg)
}

inline fun i(tag: String, msg: String) {
    Timber.tag(tag)
    Timber.i(msg)
}

inline fun d(tag: String?, msg: String) {
    if (tag != null) Timber.tag(tag)
    Timber.d(msg)
}

inline fun v(tag: String?, msg: String) {
    if (tag != null) Timber.tag(tag)
    Timber.v(msg)
}
