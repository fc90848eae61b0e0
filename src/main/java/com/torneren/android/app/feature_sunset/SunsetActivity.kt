/*
 * Full-screen activity whose single button hands the user to the navigator's Play Store page
 * launcher. The activity finishes itself whenever it stops, so leaving the screen never keeps it
 * in the back stack.
 */
package com.torneren.android.app.feature_sunset

import android.os.Bundle
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feature_sunset.databinding.ActivitySunsetBinding

class SunsetActivity : HTVActivity() {

    private lateinit var binding: ActivitySunsetBinding
    override val mobileAdhesionAdContainerId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySunsetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.okSunsetBtn.setOnClickListener {
            navigator.launchPlaystoreAppPage(this)
        }
    }

    override fun onStop() {
        super.onStop()
        this.finish()
    }
}
