package com.torneren.android.app.chromecast

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.torneren.android.app.utils.kotlinextensions.getLOG_TAG
import timber.log.Timber

/**
 * This class is an implementation of [SessionManagerListener] that logs the lifecycle
 * events of casting sessions.
 */
open class HTVCastSessionManagerListener : SessionManagerListener<Session> {

    override fun onSessionStarting(session: Session) {
        Timber.tag(getLOG_TAG(this)).v("onSessionStarting")
    }

    override fun onSessionStarted(session: Session, sessionId: String) {
        Timber.tag(getLOG_TAG(this)).v("onSessionStarted. Id: $sessionId")
    }

    /**
     * A failed start is logged as an error and a failed resume as a warning; every other event is
     * verbose.
     */
    override fun onSessionStartFailed(session: Session, error: Int) {
        Timber.tag(getLOG_TAG(this)).e("onSessionStartFailed. Error: $error")
    }

    override fun onSessionEnding(session: Session) {
        Timber.tag(getLOG_TAG(this)).v("onSessionEnding")
    }

    override fun onSessionEnded(session: Session, error: Int) {
        Timber.tag(getLOG_TAG(this)).v("onSessionEnded. Error: $error")
    }

    /**
     * The session id is logged when a session starts or resumes so both entries can be matched.
     */
    override fun onSessionResuming(session: Session, sessionId: String) {
        Timber.tag(getLOG_TAG(this)).v("onSessionResuming. Id: $sessionId")
    }

    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
        Timber.tag(getLOG_TAG(this)).v("onSessionResumed. wasSuspended: $wasSuspended")
    }

    override fun onSessionResumeFailed(session: Session, error: Int) {
        Timber.tag(getLOG_TAG(this)).w("onSessionResumeFailed. Error: $error")

    }

    override fun onSessionSuspended(session: Session, reason: Int) {
        Timber.tag(getLOG_TAG(this)).v("onSessionSuspended. Reason: $reason")
    }

}
