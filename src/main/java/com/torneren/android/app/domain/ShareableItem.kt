/*
 * Holds what a share needs: an optional headline, type, URL and meta, plus a required coid.
 */
package com.torneren.android.app.domain

import com.elnefen.magnumapi.network.model.data.Meta

data class ShareableItem(
    val headline: String?,
    val type: String?,
    val url: String?,
    val meta: Meta?,
    val coid: Int
)
