/*
 * Inflates the on-demand nowcast layout without attaching it to the parent, then binds the
 * nowcast's title and puts its headline into the call-to-action text.
 */
package com.torneren.android.app.customview.appbar.nowcast

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.torneren.android.app.databinding.NowcastOnDemandBinding

class NowcastOnDemandHolder(val binding: NowcastOnDemandBinding) {
    fun updateView(nowcast: NowcastData) {
        with(binding) {
            nowcastTitle.text = nowcast.title
            nowcastCta.text = nowcast.headline
        }
    }

    companion object {
        fun create(parentView: ViewGroup) = NowcastOnDemandHolder(
            NowcastOnDemandBinding.inflate(
                LayoutInflater.from(parentView.context),
                parentView,
                false
            )
        )
    }
}
