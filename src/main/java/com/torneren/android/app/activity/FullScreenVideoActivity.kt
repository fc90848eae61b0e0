/*
 * Full-screen activity that hosts a Chromecast-capable video player fragment and feeds it content
 * from the launching intent, either a serialized DetailContent or a positive item ID. It listens
 * on the event bus between onStart and onStop. When casting starts for the same URL the fragment
 * is playing, it opens the Chromecast player activity and closes itself one second later. When a
 * playlist ends, it closes at once. Immersive system UI is applied again whenever the window
 * regains focus.
 */
package com.torneren.android.app.activity

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.chromecast.ChromecastEvent
import com.torneren.android.app.chromecast.ChromecastUtils
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.support.events.VideoStateEvent
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.videoplayer.fragment.HTVChromecastVideoPlayerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class FullScreenVideoActivity : HTVActivity() {

    override var shouldHaveCCPAButton: Boolean = false

    override val mobileAdhesionAdContainerId: Int? = R.id.ad_frag_container

    private fun getVideoPlayerFragment(): HTVChromecastVideoPlayerFragment? {
        // Returns null when the layout has no fragment with this id or the fragment is of another
        // type, so callers check the result before loading.
        return supportFragmentManager.findFragmentById(R.id.exo_fragment) as? HTVChromecastVideoPlayerFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature request has to come before setContentView, or the framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_exo_full_screen)

        // Load the video from the intent, either as serialized content or by item ID
        val intent = intent

        if (getVideoPlayerFragment() != null && intent != null) {
            val videoAsSerializable = intent.getSerializableExtra("serializableVideo") as? DetailContent?
            if (videoAsSerializable != null) {
                getVideoPlayerFragment()?.loadContent(videoAsSerializable)
            } else {
                // A missing extra yields 0, so a missing, zero or negative ID falls through to the
                // abort branch.
                val itemId = intent.getIntExtra("itemId", 0)
                if(itemId > 0) {
                    getVideoPlayerFragment()!!.loadContent(itemId)
                } else {
                    Timber.tag(LOG_TAG).e(null as? Throwable, "No valid video, coid or stream url came inside the intent... we should not be here! Aborting activity.")
                    finish()
                }
            }

        } else {
            // Reached when the layout lacks the player fragment or there is no intent; the user
            // sees a toast and the activity closes.
            showHtvToast("An error happened.")
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        registerToEventBus(this)
    }

    override fun onStop() {
        // Unregistering before super.onStop mirrors registering after super.onStart, so bus events
        // arrive only while the activity is started.
        unregisterFromEventBus(this)
        super.onStop()
    }

    override fun finish(showTransition: Boolean) {
        applyFlippityFloppityWorkaround()
        super.finish(showTransition)
    }

    // Re-applies immersive full screen whenever the window gains focus
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    @Subscribe
    fun onStartedStreamingToChromecast(event: ChromecastEvent.OnStartedStreamingToChromecastEvent) {
        logEventReceived(event)
        val urlReceived = event.mediaUrl
        // Events without a URL are ignored.
        if (urlReceived.isNullOrEmpty()) {
            return
        }
        if (urlReceived == getVideoPlayerFragment()?.chromecastUrl) {
          ChromecastUtils.launchPlayerActivity(this)
            // After a one-second delay on the main thread, this activity finishes with
            // showTransition set to false, which leaves the launched player activity in front.
            launch(Dispatchers.Main) {
                delay(1000L)
                finish(false)
            }
        }
    }

    @Subscribe
    fun onPlaylistEndedEvent(event: VideoStateEvent.OnPlaylistEndedEvent) {
        logEventReceived(event)
        finish(false)
    }
}
