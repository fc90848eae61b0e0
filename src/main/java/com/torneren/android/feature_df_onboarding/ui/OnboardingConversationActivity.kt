/*
 * Hosts the onboarding chat. It wires the recycler, close button and email field to the view model
 * and renders the view model's LiveData. Answer taps are forwarded with the OS location permission
 * state worked out at tap time, so location-aware replies match it. Permission requests and
 * closing arrive as one-off events, and the permission outcome goes back through
 * onLocationPermissionRequestFinished. The view model is started with the eventName extra once
 * observers are in place.
 */
package com.torneren.android.feature_df_onboarding.ui

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.feature_df_onboarding.R
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage.LocationPermissionState
import com.torneren.android.feature_df_onboarding.presentation.OnboardingConversationViewModel
import com.torneren.android.feature_df_onboarding.presentation.OnboardingConversationViewModel.Event
import com.torneren.android.feature_df_onboarding.ui.recycler.ConversationAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The onboarding chat (layout activity_onboarding_conversation). Opened by the splash when the
 * config enables it, or with an "eventName" extra from a silent push. Ends in the main feed.
 */
class OnboardingConversationActivity : HTVActivity() {

    /**
     * This screen has no adhesion ad, no CCPA button and no in-app messages.
     */
    override val mobileAdhesionAdContainerId: Int? = null

    override val shouldHaveCCPAButton = false

    override val shouldRegisterToInAppMessages = false

    private val viewModel: OnboardingConversationViewModel by viewModel()

    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingView: View
    private lateinit var emailEntryET: EditText

    /**
     * Built at construction, but the lambdas touch viewModel and the permission check only when
     * tapped, after onCreate.
     */
    private val conversationAdapter = ConversationAdapter(
        onAlertsObjectAnswered = { viewModel.onAlertsObjectAnswered(it, currentLocationPermissionState()) },
        onCloseClicked = { viewModel.onCloseClicked() },
        onQuestionAnswered = { question, answer ->
            viewModel.onQuestionAnswered(question, answer, currentLocationPermissionState())
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_conversation)

        recyclerView = findViewById(R.id.onboardingConversation_recyclerView)
        loadingView = findViewById(R.id.onboardingConversation_loadingView)
        emailEntryET = findViewById(R.id.onboardingConversation_emailEntryET)

        // stackFromEnd keeps a short conversation pinned to the bottom, as in a chat.
        recyclerView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        recyclerView.adapter = conversationAdapter

        findViewById<View>(R.id.onboardingConversation_closeBT).setOnClickListener {
            viewModel.onCloseClicked()
        }

        emailEntryET.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                viewModel.onEmailEntered(emailEntryET.text.toString())
                // The field is cleared after every submit, including a blank one, which the view
                // model treats as skipping.
                emailEntryET.text.clear()
                true
            } else {
                false
            }
        }

        // Observers are registered before start begins the conversation.
        observeViewModel()
        viewModel.start(intent.getStringExtra(EXTRA_EVENT_NAME))
    }

    private fun observeViewModel() {
        doOnChange(viewModel.messages) { messages ->
            conversationAdapter.setChatMessages(messages)
            // Scrolls to the newest message on every update.
            if (messages.isNotEmpty()) recyclerView.scrollToPosition(messages.lastIndex)
        }
        doOnChange(viewModel.isLoading) { loadingView.visibility = if (it) View.VISIBLE else View.GONE }
        doOnChange(viewModel.pendingEmailEntry) {
            emailEntryET.visibility = if (it != null) View.VISIBLE else View.GONE
        }
        doOnChange(viewModel.events) { event ->
            when (event) {
                Event.AskLocationPermission ->
                    askForLocationPermissionsWithRationaleIfNeeded(LOCATION_PERMISSION_REQUEST_CODE, false)
                Event.CloseAndOpenMainFeed -> {
                    // The main feed opens before this screen finishes, so back does not return to
                    // the chat.
                    navigator.startMainActivity(this)
                    finish()
                }
            }
        }
    }

    override fun onLocationPermissionRequestFinished(requestCode: Int) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // The result is read from the permissions now held, not from per-permission grant
            // results.
            viewModel.onLocationPermissionRequestFinished(hasLocationPermissions())
        }
    }

    /**
     * Granted; denied once asked (Android then wants a rationale); otherwise not asked yet.
     */
    private fun currentLocationPermissionState(): LocationPermissionState = when {
        hasLocationPermissions() -> LocationPermissionState.AUTHORIZED
        // Only fine location is checked for a rationale. For example, on a first launch it returns
        // false, giving NOT_DETERMINED.
        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) ->
            LocationPermissionState.DENIED
        else -> LocationPermissionState.NOT_DETERMINED
    }

    companion object {
        /** The extra Navigator.startOnboardingConversationActivity puts the event name in. */
        const val EXTRA_EVENT_NAME = "eventName"
        /**
         * Any value works as long as it matches the check in onLocationPermissionRequestFinished.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 86
    }
}
