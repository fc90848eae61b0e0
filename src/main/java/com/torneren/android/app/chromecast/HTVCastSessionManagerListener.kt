/*
 * Logs each cast session lifecycle callback under LOG_TAG at a level chosen per event. Start
 * failures are logged as errors, resume failures as warnings, and all other events as verbose.
 * Each message carries the session id, error code, suspension reason or wasSuspended flag where
 * the callback provides one. The class is open, so subclasses can override single callbacks and
 * keep the logging by calling super.
 */
package com.torneren.android.app.chromecast

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

/**
 * This class is an implementation of [SessionManagerListener] that logs the lifecycle
 * events of casting sessions.
 */
open class HTVCastSessionManagerListener : SessionManagerListener<Session> {

    override fun onSessionStarting(session: Session) {
        Timber.tag(LOG_TAG).v("onSessionStarting")
    }

    override fun onSessionStarted(session: Session, sessionId: String) {
        Timber.tag(LOG_TAG).v("onSessionStarted. Id: $sessionId")
    }

    /**
     * The error code is logged as a raw Int and is not translated.
     */
    override fun onSessionStartFailed(session: Session, error: Int) {
        Timber.tag(LOG_TAG).e("onSessionStartFailed. Error: $error")
    }

    override fun onSessionEnding(session: Session) {
        Timber.tag(LOG_TAG).v("onSessionEnding")
    }

    override fun onSessionEnded(session: Session, error: Int) {
        Timber.tag(LOG_TAG).v("onSessionEnded. Error: $error")
    }

    override fun onSessionResuming(session: Session, sessionId: String) {
        Timber.tag(LOG_TAG).v("onSessionResuming. Id: $sessionId")
    }

    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
        Timber.tag(LOG_TAG).v("onSessionResumed. wasSuspended: $wasSuspended")
    }

    override fun onSessionResumeFailed(session: Session, error: Int) {
        // Logged at warning level rather than error, unlike a failed start.
        Timber.tag(LOG_TAG).w("onSessionResumeFailed. Error: $error")

    }

    /**
     * The reason is logged as the raw Int passed by the framework.
     */
    override fun onSessionSuspended(session: Session, reason: Int) {
        Timber.tag(LOG_TAG).v("onSessionSuspended. Reason: $reason")
    }

}
