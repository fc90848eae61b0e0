/*
 * Logs every SessionManagerListener callback at info level under LOG_TAG. Each message holds only
 * the callback name: session ids, error codes, reasons and the wasSuspended flag are received but
 * never written. The class is open, so subclasses can override single callbacks and call super to
 * keep the log line, or drop it by not calling super.
 */
package com.torneren.android.app.chromecast

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

open class LoggingSessionManagerListener : SessionManagerListener<Session> {

    override fun onSessionStarting(session: Session) {
        Timber.tag(LOG_TAG).i("onSessionStarting")
    }

    override fun onSessionStarted(session: Session, sessionId: String) {
        Timber.tag(LOG_TAG).i("onSessionStarted")
    }

    /**
     * The error argument is ignored, so a failed start cannot be told apart by cause from this
     * log.
     */
    override fun onSessionStartFailed(session: Session, error: Int) {
        Timber.tag(LOG_TAG).i("onSessionStartFailed")
    }

    override fun onSessionEnding(session: Session) {
        Timber.tag(LOG_TAG).i("onSessionEnding")
    }

    override fun onSessionEnded(session: Session, error: Int) {
        Timber.tag(LOG_TAG).i("onSessionEnded")
    }

    override fun onSessionResuming(session: Session, sessionId: String) {
        Timber.tag(LOG_TAG).i("onSessionResuming")
    }

    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
        Timber.tag(LOG_TAG).i("onSessionResumed")
    }

    override fun onSessionResumeFailed(session: Session, error: Int) {
        Timber.tag(LOG_TAG).i("onSessionResumeFailed")
    }

    /**
     * The suspension reason is not logged either, only the event name.
     */
    override fun onSessionSuspended(session: Session, reason: Int) {
        Timber.tag(LOG_TAG).i("onSessionSuspended")
    }

}
