/*
 * Inflates the live nowcast layout against its parent's context without attaching it, and fills
 * the title and headline from a NowcastData each time updateView is called.
 */
package com.torneren.android.app.customview.appbar.nowcast

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.torneren.android.app.databinding.NowcastLiveBinding

class NowcastLiveHolder(val binding: NowcastLiveBinding) {
    fun updateView(nowcast: NowcastData) {
        with(binding) {
            nowcastTitle.text = nowcast.title
            nowcastHeadline.text = nowcast.headline
        }
    }

    companion object {
        fun create(parentView: ViewGroup) = NowcastLiveHolder(
            NowcastLiveBinding.inflate(
                LayoutInflater.from(parentView.context),
                parentView,
                false
            )
        )
    }
}
