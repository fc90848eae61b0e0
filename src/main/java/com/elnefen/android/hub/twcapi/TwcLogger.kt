/*
 * Sends log messages at each priority through Timber under one fixed tag, so all service logs can
 * be filtered together.
 */
package com.elnefen.android.hub.twcapi

import timber.log.Timber

object TwcLogger {

    const val TAG = "TWC_SERVICE_LOGGING"

    fun v(msg: String) {
        Timber.tag(TAG).v(msg)
    }

    fun d(msg: String) {
        Timber.tag(TAG).d(msg)
    }

    fun i(msg: String) {
        Timber.tag(TAG).i(msg)
    }

    fun w(msg: String) {
        Timber.tag(TAG).w(msg)
    }

    fun e(
        msg: String,
        throwable: Throwable? = null
    ) {
        // A null throwable logs only the message.
        Timber.tag(TAG).e(throwable, msg)
    }

    fun wtf(msg: String) {
        Timber.tag(TAG).wtf(msg)
    }
}
