package com.torneren.android.app.utils

import android.net.Uri
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnefen.magnumapi.network.model.content.support.BrandingStub
import com.torneren.android.app.utils.kotlinextensions.setVisible

/**
 * Shows a story's branding: its logo when there is one (and [shouldDisplayLogo]), otherwise its
 * text; with neither, both views are hidden.
 */
fun displayBranding(
    branding: BrandingStub?,
    brandingTextView: TextView,
    brandingLogoImageView: SimpleDraweeView,
    shouldDisplayLogo: Boolean = true
) {
    val logo = branding?.logo?.takeIf { shouldDisplayLogo && it.isNotBlank() }
    val text = branding?.text?.takeIf { logo == null && it.isNotBlank() }
    if (logo != null) {
        ImageUtils.setImage(brandingLogoImageView, Uri.parse(logo), false)
    }
    brandingLogoImageView.setVisible(logo != null)
    brandingTextView.text = text.orEmpty()
    brandingTextView.setVisible(text != null)
}
