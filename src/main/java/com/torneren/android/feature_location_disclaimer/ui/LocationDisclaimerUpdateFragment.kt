/*
 * Shows the updated location disclaimer, the current location permission status, and buttons for
 * Agree, App settings and Close app, each sent to the activity-scoped view model. The buttons are
 * set up once in onViewCreated, before viewState is observed. Each state change renders the
 * disclaimer links again and recomputes the status line. The binding is valid only while the view
 * exists.
 */
package com.torneren.android.feature_location_disclaimer.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feature_location_disclaimer.R
import com.torneren.android.app.feature_location_disclaimer.databinding.FragmentLocationDisclaimerUpdateBinding
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.setStringWithHrefs
import com.torneren.android.app.utils.span.getUnderlinedSpannable
import com.torneren.android.feature_location_disclaimer.domain.LocationPermissionStatus
import com.torneren.android.feature_location_disclaimer.presentation.LocationDisclaimerViewModel
import com.torneren.android.feature_location_disclaimer.presentation.ViewState

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LocationDisclaimerUpdateFragment : Fragment() {
	private var _binding: FragmentLocationDisclaimerUpdateBinding? = null
	/**
	 * Throws if read outside the onCreateView to onDestroyView window.
	 */
	private val binding: FragmentLocationDisclaimerUpdateBinding get() = _binding!!

	private val activityViewModel: LocationDisclaimerViewModel by activityViewModel()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FragmentLocationDisclaimerUpdateBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		setupAgreeBt()
		setupAppSettingsBt()
		setupCloseAppBt()
		viewLifecycleOwner.doOnChange(activityViewModel.viewState, ::onViewStateChanged)
	}

	override fun onDestroyView() {
		_binding = null
		super.onDestroyView()
	}

	private fun onViewStateChanged(viewState: ViewState) {
		// The host activity must be an HTVActivity, or this cast throws a ClassCastException.
		viewState.disclaimerData.disclaimerText.let { text ->
			setStringWithHrefs(activity as HTVActivity, text, binding.locationUpdateDisclaimerTV, hideUnderlines = true)
		}
		setupLocationStatusText(viewState.permissionStatus)
	}

	private fun setupAgreeBt() {
		binding.locationUpdateAgreeBt.setOnClickListener {
			activityViewModel.onAgreeButtonClicked()
		}
	}

	private fun setupAppSettingsBt() {
		binding.locationUpdateAppSettingsBt.also { appSettingsButton ->
			val text = getString(R.string.location_update_appsettings)
			// The underlined label is set once during setup and does not change with state.
			appSettingsButton.text = getUnderlinedSpannable(text)
			appSettingsButton.setOnClickListener {
				activityViewModel.onOpenAppSettingsButtonClicked()
			}
		}
	}

	private fun setupCloseAppBt() {
		binding.locationUpdateCloseAppBt.also { closeAppButton ->
			val text = getString(R.string.location_update_closeapp)
			closeAppButton.text = getUnderlinedSpannable(text)
			closeAppButton.setOnClickListener {
				activityViewModel.onCloseAppButtonClicked()
			}
		}
	}

	private fun setupLocationStatusText(permissions: LocationPermissionStatus) {
		// Background permission counts only when foreground permission is also granted. Foreground
		// true and background true gives "Allow all the time". Foreground true alone gives "Allow
		// only while using the app". Background true with foreground false falls through to "Never
		// (deny)".
		val status = when {
			permissions.foregroundLocationPermission && permissions.backgroundLocationPermissions -> "Allow all the time"
			permissions.foregroundLocationPermission -> "Allow only while using the app"
			else -> "Never (deny)"
		}
		// The chosen phrase is inserted into the localized format string. The phrase itself is
		// fixed English text and is not looked up as a resource.
		binding.locationUpdateStatusTV.text = String.format(getString(R.string.location_update_status), status)
	}
}
