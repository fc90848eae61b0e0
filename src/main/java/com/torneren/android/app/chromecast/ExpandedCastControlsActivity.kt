/*
 * Full-screen expanded controller for an active Cast session, opened from the cast notification
 * and from ChromecastUtils.launchPlayerActivity. It shows a toolbar with an up button and a media
 * route button. It registers a session listener only between onResume and onPause, and closes
 * itself when there is no live session or the session ends.
 */
package com.torneren.android.app.chromecast

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.Session
import com.torneren.android.app.application.HTVActivity
import torneren.android.feature_common.databinding.ActivityCastExpandedControlsBinding

class ExpandedCastControlsActivity : HTVActivity() {
    private lateinit var binding: ActivityCastExpandedControlsBinding
    override val mobileAdhesionAdContainerId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCastExpandedControlsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        CastButtonFactory.setUpMediaRouteButton(this, binding.mediaRouteBtn)
    }

    override fun onResume() {
        // The listener is added before the session check, so a finish here still pairs with the
        // removal in onPause.
        CastContext.getSharedInstance(this).sessionManager.apply {
            addSessionManagerListener(mSessionManagerListener)
            val castSession = currentCastSession
            // Closes when there is no session, or one that is neither connected nor connecting; a
            // session that is still connecting keeps the screen open.
            if (castSession == null || !castSession.isConnected && !castSession.isConnecting) {
                finish()
            }
        }
        super.onResume()
    }

    override fun onPause() {
        CastContext.getSharedInstance(this).sessionManager.apply {
            removeSessionManagerListener(mSessionManagerListener)
        }
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Every menu selection is reported as handled, though only the up button acts.
        return true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            setImmersive()
        }
    }

    private fun setImmersive() {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility xor
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // shows invisible bars, bars will dismiss on their own
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) // hide navigation bar
        setImmersive(true)
    }

    /**
     * Initialized at construction, so it already exists when onResume registers it.
     */
    private val mSessionManagerListener =
        object : LoggingSessionManagerListener() {
            // Closes the screen once the session ends while the screen is visible.
            override fun onSessionEnded(session: Session, error: Int) {
                super.onSessionEnded(session, error)
                finish()
            }
        }
}
