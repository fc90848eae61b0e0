package com.torneren.android.app.utils

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.elnefen.magnumapi.network.model.content.support.BrandingStub
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Shows the sponsor branding of a story: its logo when [shouldDisplayLogo] is set and the branding
 * has one, else its text; with neither (or no branding) both views are hidden.
 */
fun displayBranding(
    branding: BrandingStub?,
    brandingTextView: TextView,
    brandingLogoImageView: SimpleDraweeView,
    shouldDisplayLogo: Boolean = false
) {
    val logo = branding?.logo?.takeIf { shouldDisplayLogo && it.isNotBlank() }
    val text = branding?.text?.takeIf { it.isNotBlank() }

    if (logo != null) {
        brandingLogoImageView.visibility = View.VISIBLE
        ImageUtils.setImage(brandingLogoImageView, Uri.parse(logo), false)
        brandingTextView.visibility = View.GONE
    } else {
        brandingLogoImageView.visibility = View.GONE
        brandingTextView.text = text.orEmpty()
        brandingTextView.visibility = if (text != null) View.VISIBLE else View.GONE
    }
}
