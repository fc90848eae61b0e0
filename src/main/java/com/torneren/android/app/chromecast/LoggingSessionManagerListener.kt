package com.torneren.android.app.chromecast

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.torneren.android.app.utils.kotlinextensions.getLOG_TAG
import timber.log.Timber

/**
 * Open base class that logs each session event at info level by name only, without ids, errors or
 * reasons.
 */
open class LoggingSessionManagerListener : SessionManagerListener<Session> {

    override fun onSessionStarting(session: Session) {
        Timber.tag(getLOG_TAG(this)).i("onSessionStarting")
    }

    override fun onSessionStarted(session: Session, sessionId: String) {
        Timber.tag(getLOG_TAG(this)).i("onSessionStarted")
    }

    /**
     * Failures are logged at the same level as other events and the error code is not included.
     */
    override fun onSessionStartFailed(session: Session, error: Int) {
        Timber.tag(getLOG_TAG(this)).i("onSessionStartFailed")
    }

    override fun onSessionEnding(session: Session) {
        Timber.tag(getLOG_TAG(this)).i("onSessionEnding")
    }

    override fun onSessionEnded(session: Session, error: Int) {
        Timber.tag(getLOG_TAG(this)).i("onSessionEnded")
    }

    override fun onSessionResuming(session: Session, sessionId: String) {
        Timber.tag(getLOG_TAG(this)).i("onSessionResuming")
    }

    /**
     * The wasSuspended flag is not logged, so resumes after suspension look the same as others.
     */
    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
        Timber.tag(getLOG_TAG(this)).i("onSessionResumed")
    }

    override fun onSessionResumeFailed(session: Session, error: Int) {
        Timber.tag(getLOG_TAG(this)).i("onSessionResumeFailed")
    }

    override fun onSessionSuspended(session: Session, reason: Int) {
        Timber.tag(getLOG_TAG(this)).i("onSessionSuspended")
    }

}
