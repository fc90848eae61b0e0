/*
 * Drives the onboarding chat end to end with a paused main looper. StubServer serves an app config
 * with dialogflow_onboarding_enabled set, so the splash must start OnboardingConversationActivity
 * instead of the feed. The chat is then walked by tapping reply texts. Subscribing to alerts must
 * turn on follow-me in SevereWeatherStore and send a request whose body names
 * WX_ALERTS_SUBSCRIBED, and closing the last card must start MainActivity. The config is enabled
 * before the splash is built, since the splash decides where to go from it.
 */
package com.torneren.android.feature_df_onboarding.ui

import android.view.View
import com.torneren.android.Host
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.application.appconfig.AppConfigManagerImpl
import com.torneren.android.app.feature_severe_weather.SevereWeatherStore
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.feature_df_onboarding.R
import com.torneren.android.feature_splash.SplashActivity
import com.torneren.android.idle
import com.torneren.android.shownTexts
import com.torneren.android.tap
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import stubs.StubServer
import java.io.File
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OnboardingConversationActivityTest {

    @After
    fun tearDown() {
        // Serves the default config again, so the next test is not given this test's edited temp
        // file.
        StubServer.serveAppConfig(Paths.get("src/main/res/raw/appconfig_default.json"))
        // Clears the Koin global context that GlobalContext.get() reads, so the next test starts
        // from a new graph.
        stopKoin()
    }

    /** A test-side config: the baked one with the onboarding chat turned on, served by the config API. */
    private fun enableOnboardingInConfig() {
        // Starts from the same default JSON that tearDown serves and changes one flag, so every
        // other config value stays as shipped.
        val config = JSONObject(File("src/main/res/raw/appconfig_default.json").readText())
            .put("dialogflow_onboarding_enabled", true)
        // serveAppConfig takes a path, so the edited JSON is written to a temp file first.
        val file = File.createTempFile("appconfig", ".json").apply { writeText(config.toString()) }
        StubServer.serveAppConfig(file.toPath())
        // GlobalContext.get() throws when no Koin context is running, so this helper only works
        // after Host.startProviders.
        val manager = GlobalContext.get().get<AppConfigManager>()
        (manager as AppConfigManagerImpl).updateFromServer(null)
        // Polls at most 50 times, 100 ms apart (about 5 s), and then returns either way. If the
        // flag never arrives, the failure shows up as the splash assertion below.
        repeat(50) { if (manager.appConfig?.dialogflow_onboarding_enabled != true) Thread.sleep(100) }
    }

    @Test
    fun splashOpensTheChatWhichTurnsOnAlertsAndEndsInTheMainFeed() {
        StubServer.start()
        Host.startProviders(RuntimeEnvironment.getApplication())
        enableOnboardingInConfig()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(5)
        val next = shadowOf(splash).nextStartedActivity
        // With the flag on, the splash's next screen must be the chat, not the feed.
        assertEquals(OnboardingConversationActivity::class.java.name, next.component!!.className)

        // Built from the captured intent, so the chat gets whatever extras the splash put on it.
        val chat = Robolectric.buildActivity(OnboardingConversationActivity::class.java, next).setup().get()
        idle(8)
        // The shown texts are the failure message, so a mismatch prints what the chat really
        // displayed.
        assertTrue(chat.shownTexts().toString(), chat.shownTexts().contains("Hi! I'm the WTNR weather assistant."))

        chat.tap("Let's do it")
        idle(8)
        assertTrue(chat.shownTexts().contains("Great! First, your location."))
        chat.tap("No thanks")
        idle(8)
        // Two taps with no wait between them: first the alerts choice, then its Subscribe button.
        chat.tap("Severe weather alerts")
        chat.tap("Subscribe")
        idle(8)
        assertTrue(GlobalContext.get().get<SevereWeatherStore>().isFollowMeEnabled)
        assertTrue(StubServer.requestBodies().any { it.contains("WX_ALERTS_SUBSCRIBED") })

        // Which reply appears next can vary, so the test taps "Yes, send them" if it is shown and
        // "No thanks" otherwise.
        chat.tap(if (chat.shownTexts().contains("Yes, send them")) "Yes, send them" else "No thanks")
        idle(8)
        assertTrue(chat.shownTexts().contains("Go to the WTNR app"))
        chat.findViewById<View>(R.id.chatEndConversation_closeBT).performClick()
        idle(1)
        assertEquals(MainActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
    }
}
