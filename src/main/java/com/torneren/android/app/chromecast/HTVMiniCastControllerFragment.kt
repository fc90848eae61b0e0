/*
 * A mini cast controller that is retained across configuration changes. It shows the framework's
 * controller view only when ChromecastUtils reports that the device supports casting. Otherwise it
 * inflates an empty container layout, so the host still receives a non-null view.
 */
package com.torneren.android.app.chromecast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment
import torneren.android.feature_common.R

class HTVMiniCastControllerFragment : MiniControllerFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View =
            if (ChromecastUtils.deviceSupportsChromecast(activity))
                super.onCreateView(layoutInflater, viewGroup, bundle)
            else
                layoutInflater.inflate(R.layout.linear_layout_container, viewGroup, false)
}
