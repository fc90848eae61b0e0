/*
 * Logs through Timber at each level, tagging either with an explicit tag or, for receiver-based
 * calls, with the receiver's simple class name from LOG_TAG. Each call sets Timber's one-shot tag
 * just before logging, so the two steps must stay together and in this order.
 */
package com.torneren.android.app.utils.kotlinextensions

import timber.log.Timber

/**
 * Essential extensions like d() for example.
 */
inline fun Any.v(msg: String)  {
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

inline fun Any.w(msg: String, throwable: Throwable? = null)  {
    Timber.tag(LOG_TAG)
    Timber.w(throwable, msg)
}

inline fun Any.e(msg: String, throwable: Throwable? = null)  {
    Timber.tag(LOG_TAG)
    Timber.e(throwable, msg)
}

inline fun v(
    tag: String,
    msg: String
) {
    Timber.tag(tag)
    Timber.v(msg)
}

inline fun d(
    tag: String,
    msg: String
) {
    Timber.tag(tag)
    Timber.d(msg)
}

inline fun i(
    tag: String,
    msg: String
) {
    Timber.tag(tag)
    Timber.i(msg)
}

inline fun w(tag: String, msg: String, throwable: Throwable? = null) {
    Timber.tag(tag)
    Timber.w(throwable, msg)
}

inline fun e(tag: String, msg: String, throwable: Throwable? = null) {
    Timber.tag(tag)
    Timber.e(throwable, msg)
}

/**
 * For example, com.x.Foo$Companion becomes Foo, so companion calls share the outer class's tag,
 * while a nested class keeps its $ part, as in Outer$Inner.
 */
val Any.LOG_TAG get() = this.javaClass.name.removeSuffix("\$Companion").split(".").lastOrNull() ?: ""

inline fun w(tag: String, msg: String) {
    Timber.tag(tag)
    Timber.w(msg)
}

inline fun e(tag: String, msg: String) {
    Timber.tag(tag)
    Timber.e(msg)
}
