/*
 * Wraps an Open Measurement ad session tied to a single WebView, exposing start, finish and
 * friendly-obstruction calls that report failures as OMServiceException. The SDK must be activated
 * once with activate before startAdSession builds a partner, an HTML session context and a
 * configuration and then starts the session. The live session is kept in adSession, shared by
 * every other method: the obstruction calls and finishAdSession throw while it is null.
 * finishAdSession clears it, so obstruction calls fail again until a new session is started.
 */
package com.quadator.connatixplayersdk.internal.omsdk

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.webkit.WebView
import com.quadator.connatixplayersdk.external.ObstructionPurpose
import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger
import com.iab.omid.library.connatix.Omid
import com.iab.omid.library.connatix.adsession.AdSession
import com.iab.omid.library.connatix.adsession.AdSessionConfiguration
import com.iab.omid.library.connatix.adsession.AdSessionContext
import com.iab.omid.library.connatix.adsession.CreativeType
import com.iab.omid.library.connatix.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.connatix.adsession.ImpressionType
import com.iab.omid.library.connatix.adsession.Owner
import com.iab.omid.library.connatix.adsession.Partner

/**
 * Service managing OpenMeasurement SDK interactions
 */
internal class OMService(val context: Context, private val webView: WebView) {
    /**
     * Non-null only between a successful startAdSession and the next finishAdSession.
     */
    private var adSession: AdSession? = null

    @Throws(OMServiceException::class)
    internal fun activate() {
        // Activation is allowed once per process state, so a second call throws instead of
        // activating again.
        if (Omid.isActive()) {
            throw OMServiceException("OM SDK is already active")
        } else {
            Omid.activate(context)
            Logger.log(LogLevel.DEBUG, "OMService", "Activated OM SDK")
        }
    }
    @Throws(OMServiceException::class)
    internal fun startAdSession(listener: OMServiceListener) {
        // The outer catch covers partner, context and configuration creation, and the inner one
        // covers creating and starting the session.
        try {
            val partner = createPartner()
            val context = createAdSessionContext(partner)
            val config = createAdSessionConfiguration()

            try {
                adSession = AdSession.createAdSession(config, context)
                // The WebView is registered before start, and the listener is told only after
                // start returns without an exception.
                adSession?.registerAdView(webView)
                adSession?.start()
                listener.onStartAdSession()
                Logger.log(LogLevel.DEBUG, "OMService", "Started OMID ad session")
            } catch (e: Exception) {
                throw OMServiceException("Could not start OMID ad session: $e")
            }
        } catch (e: Exception) {
            throw OMServiceException("Unable to instantiate ad session: $e")
        }
    }
    @Throws(OMServiceException::class)
    internal fun finishAdSession() {
        // Nulling the field after finish makes later obstruction calls throw until another session
        // starts.
        if (adSession != null) {
            adSession?.finish()
            adSession = null
            Logger.log(LogLevel.DEBUG, "OMService", "Finished OMID ad session")
        } else {
            throw OMServiceException("Could not finish ad session. No OMID ad session is started")
        }
    }

    @Throws(OMServiceException::class)
    internal fun addFriendlyObstruction(view: View, purpose: ObstructionPurpose, detailedReason: String?) {
        // Obstructions can only be attached to a running session.
        if (adSession == null) {
            throw OMServiceException("No OMID ad session is started")
        } else {
            adSession?.addFriendlyObstruction(view, toFriendlyObstructionPurpose(purpose), detailedReason)
        }
    }

    @Throws(OMServiceException::class)
    internal fun removeFriendlyObstruction(view: View) {
        if (adSession == null) {
            throw OMServiceException("No OMID ad session is started")
        } else {
            adSession?.removeFriendlyObstruction(view)
        }
    }

    @Throws(OMServiceException::class)
    private fun createPartner(): Partner {
        try {
            // The partner name comes from OMServiceConstants, with the version passed as a fixed
            // string.
            return Partner.createPartner(OMServiceConstants.partnerName, "4.5.0")
            } catch (e: PackageManager.NameNotFoundException) {
                // A NameNotFoundException is logged and rethrown as OMServiceException, so callers
                // see only one exception type.
                Logger.log(LogLevel.ERROR, "OMService", "Could not get version name")
                throw OMServiceException("Could not get version name")
            }
    }

    private fun createAdSessionConfiguration(): AdSessionConfiguration {
        // Creative type, impression type and both owners are all left to the JavaScript side of
        // the session.
        return AdSessionConfiguration.createAdSessionConfiguration(
            CreativeType.DEFINED_BY_JAVASCRIPT,
            ImpressionType.DEFINED_BY_JAVASCRIPT,
            Owner.JAVASCRIPT,
            Owner.JAVASCRIPT,
            false
        )
    }

    private fun createAdSessionContext(partner: Partner): AdSessionContext {
        return AdSessionContext.createHtmlAdSessionContext(partner, webView, "", "")
    }

    /**
     * Maps the public obstruction purpose one-to-one onto the SDK's enum, and because the when is
     * exhaustive, a new ObstructionPurpose constant will not compile until it is mapped here.
     */
    private fun toFriendlyObstructionPurpose(purpose: ObstructionPurpose): FriendlyObstructionPurpose {
        return when(purpose) {
            ObstructionPurpose.CLOSE_AD -> FriendlyObstructionPurpose.CLOSE_AD
            ObstructionPurpose.VIDEO_CONTROLS -> FriendlyObstructionPurpose.VIDEO_CONTROLS
            ObstructionPurpose.OTHER -> FriendlyObstructionPurpose.OTHER
            ObstructionPurpose.NOT_VISIBLE -> FriendlyObstructionPurpose.NOT_VISIBLE
        }
    }

    companion object {
        /**
         * These re-export the script locations from OMServiceConstants for callers outside this
         * class.
         */
        const val JSServiceScriptURL: String = OMServiceConstants.serviceScript
        const val JSSessionClientScriptURL: String = OMServiceConstants.sessionClientScript
        const val JSValidationVerificationScriptURL: String = OMServiceConstants.validationVerificationScript
    }
}
