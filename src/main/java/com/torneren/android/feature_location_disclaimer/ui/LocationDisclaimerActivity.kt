/*
 * Shows a location disclaimer screen in a single fragment container and turns view model events
 * into navigation, permission prompts or a finished result. onCreate reads from the launch intent
 * whether background permission is also wanted. It then either reuses a restored fragment or picks
 * a new one from the current permission status. The view model's event stream goes to handleEvent,
 * and onResume is passed on so the view model can react each time the screen returns. Each
 * permission prompt is bracketed by two rationale checks: askForLocationPermission stores the
 * first before the request, and the finished callback sends both to the view model.
 */
package com.torneren.android.feature_location_disclaimer.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feature_location_disclaimer.R
import com.torneren.android.app.feature_location_disclaimer.databinding.ActivityDisclaimerBinding
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_location_disclaimer.domain.CheckLocationPermissions
import com.torneren.android.feature_location_disclaimer.presentation.Event
import com.torneren.android.feature_location_disclaimer.presentation.LocationDisclaimerViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class LocationDisclaimerActivity : HTVActivity() {
    private lateinit var binding: ActivityDisclaimerBinding
    /**
     * Set just before each prompt and read when that request finishes; false until the first
     * prompt.
     */
    private var shouldShowRationaleBeforePrompt = false
    private val viewModel: LocationDisclaimerViewModel by viewModel()
    private val checkLocationPermissions by inject<CheckLocationPermissions>()
    /**
     * This screen supplies null as its ad container id.
     */
    override val mobileAdhesionAdContainerId: Int? = null

    companion object {
        fun createIntent(
            context: Context,
            needBgPermissionToo: Boolean,
        ): Intent {
            val intent = Intent(context, LocationDisclaimerActivity::class.java)
            // The key must match the one read in onCreate; if the extra is missing there, the
            // value defaults to false.
            intent.putExtra("need_bg_permission", needBgPermissionToo)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDisclaimerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val needsBgLocationPermissionToo = intent.getBooleanExtra("need_bg_permission", false)
        Timber.tag(LOG_TAG)
        Timber.d("needsBgLocationPermissionToo: $needsBgLocationPermissionToo")
        // Called after setContentView so that R.id.disclaimerRoot exists in the inflated layout.
        showDisclaimerFragment(needsBgLocationPermissionToo)

        // Every event delivered through doOnChange is routed to handleEvent.
        doOnChange(viewModel.events, ::handleEvent)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    // Back presses are ignored.
    override fun onBackPressed() {
    }

    private fun handleEvent(event: Event) {
        when (event) {
            is Event.CloseActivity -> finishActivityWithCode(event.resultCode)
            Event.OpenAppSystemSettings -> navigator.openAppSystemSettings(this)
            Event.CloseActivityAndOpenAppSystemSettings -> {
                navigator.openAppSystemSettings(this)
                // The settings screen is opened first, then this activity finishes with RESULT_OK.
                finishActivityWithCode(Activity.RESULT_OK)
            }
            Event.AskLocationPermissions -> askForLocationPermission()
            Event.CloseApp -> navigator.closeApplication(this)
        }
    }

    private fun showDisclaimerFragment(needsBgLocationPermissionToo: Boolean) {
        val found = supportFragmentManager.findFragmentById(R.id.disclaimerRoot)
        // After recreation the fragment manager has already restored the fragment, so no second
        // one is added. Only a LocationDisclaimerFragment gets its flag set again, because that
        // flag is an instance field and is not restored.
        if (found != null) {
            if (found is LocationDisclaimerFragment) {
                found.needBackgroundLocationPermission = needsBgLocationPermissionToo
            }
            return
        }

        // First time: create the fragment based on the status of the permissions.
        val fragment = createDisclaimerFragment(needsBgLocationPermissionToo)
        supportFragmentManager.beginTransaction()
            .add(R.id.disclaimerRoot, fragment)
            .commit()
    }

    private fun createDisclaimerFragment(needsBgLocationPermissionToo: Boolean): Fragment {
        // Example: foreground granted, background denied and needsBgLocationPermissionToo false
        // gives the update fragment through the second branch. With the flag true, the same status
        // falls through to the else branch.
        val locationPermissionsStatus = checkLocationPermissions.execute()
        return when {
            // When both permissions are granted, the update fragment is chosen whatever the flag
            // says.
            locationPermissionsStatus.foregroundLocationPermission
                && locationPermissionsStatus.backgroundLocationPermissions -> {
                LocationDisclaimerUpdateFragment()
            }
            locationPermissionsStatus.foregroundLocationPermission
                && !needsBgLocationPermissionToo -> {
                LocationDisclaimerUpdateFragment()
            }
            else -> {
                val disclaimerFragment = LocationDisclaimerFragment()
                // Set on the instance rather than through arguments; after recreation
                // showDisclaimerFragment sets it again on the restored fragment.
                disclaimerFragment.needBackgroundLocationPermission = needsBgLocationPermissionToo
                disclaimerFragment
            }
        }
    }

    private fun finishActivityWithCode(resultCode: Int) {
        // The result code is set before finish so that the caller receives it.
        setResult(resultCode)
        finish()
    }

    /*
     * Requests the fine location permission, remembering whether a rationale was due before the prompt
     * so it can be compared with the state after the request finishes.
     */
    private fun askForLocationPermission() {
        // Checked before the prompt because the rationale answer can differ once the user has
        // responded to the request.
        shouldShowRationaleBeforePrompt = ActivityCompat
            .shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        requestLocationPermission(47)
    }
    override fun onLocationPermissionRequestFinished(requestCode: Int) {
        val shouldShowRationaleAfter = ActivityCompat
            .shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        // Both rationale values go to the view model, which decides the next event from the pair.
        viewModel.onPermissionRequestFinished(shouldShowRationaleBeforePrompt, shouldShowRationaleAfter)
    }
}
