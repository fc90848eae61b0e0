/*
 * Lets a Fresco SimpleDraweeView be filled from a URI, a drawable resource or an ImageStub by
 * forwarding each call, with its flag, to the matching ImageUtils.setImage overload.
 */
package com.torneren.android.app.utils.kotlinextensions

import android.net.Uri
import androidx.annotation.DrawableRes
import com.facebook.drawee.view.SimpleDraweeView
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.torneren.android.app.utils.ImageUtils

/**
 * Extension functions to make setting an image in Fresco easier.
 */

fun SimpleDraweeView.setImage(uri: Uri, shouldTryResize: Boolean = false) =
    ImageUtils.setImage(this, uri, shouldTryResize)

fun SimpleDraweeView.setImage(@DrawableRes resourceId: Int, shouldTryResize: Boolean = false) =
    ImageUtils.setImage(this, resourceId, shouldTryResize)

/**
 * transformTransientUrl defaults to false and is passed through unchanged.
 */
fun SimpleDraweeView.setImage(
    imageStub: ImageStub,
    transformTransientUrl: Boolean = false
) = ImageUtils.setImage(this, imageStub, transformTransientUrl)
