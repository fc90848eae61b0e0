package com.torneren.android.app.customview.appbar.nowcast

import android.content.Context
import android.view.View
import com.elnefen.magnumapi.network.model.data.NowcastData

/**
 * Builds the view that shows the given nowcast.
 */
interface INowcastViewsManager {
    /**
     * Returns the view for the given nowcast.
     */
    fun getView(nowcast: NowcastData, context: Context): View?
}
