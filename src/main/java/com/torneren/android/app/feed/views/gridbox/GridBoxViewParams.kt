/*
 * Display-ready values for one grid box cell. A null iconResource hides the icon frame.
 */
package com.torneren.android.app.feed.views.gridbox

import androidx.annotation.DrawableRes
import com.elnefen.magnumapi.network.model.content.support.ImageStub

data class GridBoxViewParams(
    val titleText: String,
    val imageStub: ImageStub?,
    @DrawableRes val iconResource: Int?,
    val brandingText: String
)
