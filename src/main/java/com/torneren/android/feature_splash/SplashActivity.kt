/*
 * Displays the splash layout and lets SplashViewModel pick the next screen. onStart starts the
 * view model's timed splash and onStop cancels it, so the wait restarts whenever the screen
 * becomes visible again; when either view model event fires, the matching screen is opened through
 * navigator and this activity finishes.
 */
package com.torneren.android.feature_splash

import android.os.Bundle
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.doOnChange
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : HTVActivity() {

    override val mobileAdhesionAdContainerId: Int? = null

    override val shouldHaveCCPAButton = false

    override val shouldRegisterToInAppMessages = false

    private val splashViewModel: SplashViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        splashViewModel.onSplashShown()
    }

    override fun onStop() {
        splashViewModel.onSplashGone()
        super.onStop()
    }

    private fun observeViewModel() {
        // Each event opens exactly one destination; the view model posts only one of them per
        // completed splash.
        doOnChange(splashViewModel.launchMainActivityEvent) { launchMainActivity() }
        doOnChange(splashViewModel.launchOnboardingConversationEvent) {
            launchOnboardingConversationActivity()
        }
    }

    private fun launchMainActivity() {
        navigator.startMainActivity(this)
        finish(false)
    }

    private fun launchOnboardingConversationActivity() {
        navigator.startOnboardingConversationActivity(this)
        finish()
    }

}
