/*
 * Shows a location disclaimer built from HTML text in the activity-scoped view model's viewState,
 * and sends taps on the Enable and Later buttons to that view model. onViewCreated wires the
 * buttons first and then observes the state. Each state change does the same work: it turns
 * newlines into line breaks, repairs list tags, parses the HTML with a list tag handler, and makes
 * the links clickable. The binding may only be used between onCreateView and onDestroyView.
 */
package com.torneren.android.feature_location_disclaimer.ui

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.torneren.android.app.feature_location_disclaimer.databinding.FragmentLocationDisclaimerBinding
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.getUrls
import com.torneren.android.app.utils.kotlinextensions.HtmlListTagHandler
import com.torneren.android.app.utils.kotlinextensions.replaceBrokenHtmlListTags
import com.torneren.android.feature_location_disclaimer.presentation.LocationDisclaimerViewModel

import torneren.android.feature_common.R

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LocationDisclaimerFragment : Fragment() {
	private var _binding: FragmentLocationDisclaimerBinding? = null
	/**
	 * Throws if read before onCreateView or after onDestroyView, so only view callbacks may use
	 * it.
	 */
	private val binding: FragmentLocationDisclaimerBinding get() = _binding!!

	/**
	 * Public and mutable, and read only when the Enable button is tapped. Whatever value is set
	 * before the tap is the one passed to the view model.
	 */
	var needBackgroundLocationPermission: Boolean = false
	/**
	 * Scoped to the host activity, so any fragment in that activity that uses activityViewModel
	 * shares this instance and its state.
	 */
	private val activityViewModel: LocationDisclaimerViewModel by activityViewModel()
	private val navigator: INavigator by inject()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FragmentLocationDisclaimerBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		setClickListeners()
		viewLifecycleOwner.doOnChange(activityViewModel.viewState) {
			setDisclaimer(it.disclaimerData.disclaimerText)
		}
	}

	override fun onDestroyView() {
		// The fragment can outlive its view, so the reference is dropped here to release the view
		// hierarchy.
		_binding = null
		super.onDestroyView()
	}

	@Suppress("DEPRECATION")
	private fun setDisclaimer(text: String?) {
		// Null text shows as empty. HTML parsing collapses plain newlines, so "A\nB" becomes "A<br
		// />B" to keep the line break.
		val htmlString = text.orEmpty().replace("\n", "<br />")
		val parsedHTML = Html.fromHtml(
			htmlString.replaceBrokenHtmlListTags(),
			Html.FROM_HTML_MODE_LEGACY,
			null,
			HtmlListTagHandler()
		)
		binding.onboardingLocationDisclaimerTV.text = parsedHTML
		binding.onboardingLocationDisclaimerTV.makePrivacyNoticeClickable(parsedHTML)
	}

	private fun setClickListeners() {
		binding.onboardingLocationEnableBt.setOnClickListener {
			activityViewModel.onEnableLocationClicked(needBackgroundLocationPermission)
		}

		binding.onboardingLocationLaterBt.setOnClickListener {
			activityViewModel.onLocationLaterClicked()
		}
	}

	private fun TextView.makePrivacyNoticeClickable(spannedText: Spanned) {
		// Linkify runs on a copy of the parsed text and the parsed anchors are put back, so plain
		// URLs become links alongside the parsed anchors.
		val linkedText = SpannableString(spannedText)
		Linkify.addLinks(linkedText, Linkify.WEB_URLS)
		spannedText.getSpans(0, spannedText.length, URLSpan::class.java).forEach {
			linkedText.setSpan(it, spannedText.getSpanStart(it), spannedText.getSpanEnd(it), spannedText.getSpanFlags(it))
		}
		text = linkedText
		movementMethod = LinkMovementMethod.getInstance()

		// Only the first URL that getUrls finds in the parsed text is used. If there is none, or
		// it is blank, no accessibility action is added.
		val url = getUrls(spannedText).firstOrNull()

		if (url?.isNotBlank() == true) {
			val label = getString(R.string.accessibility_open_privacy_notice)

			// Lets accessibility services open the first link of the disclaimer in the browser
			ViewCompat.addAccessibilityAction(
				binding.onboardingLocationDisclaimerTV,
				label
			) { _, _ ->
				navigator.launchBrowser(requireContext(), url)
				// Returning true reports the action as handled.
				true
			}
		}
	}
}
