package com.torneren.android.app.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.torneren.android.app.databinding.ActivityHurricaneImageBinding
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.content.getBestCrop
import com.torneren.android.app.utils.display.getDisplayDimensions

class HurricaneImageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHurricaneImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHurricaneImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val hurricaneMedia = intent.getSerializableExtra("hurricaneMedia") as MediaStub?

        if (hurricaneMedia == null) {
            // With no media there is nothing to show, so the screen closes; the return keeps
            // renderContent from being called with null.
            finish()
            return
        }
        binding.quitHurricane.setOnClickListener { finish() }

        renderContent(hurricaneMedia)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        finish()
    }

    private fun renderContent(hurricaneMedia: MediaStub) {
        val width = getDisplayDimensions().width

        // When crops is null, null is passed on as the crop list.
        val cropToShow = getBestCrop(hurricaneMedia.crops?.values, width)
        ImageUtils.setImage(binding.screenImage, cropToShow, true)

        binding.creditTv.text = hurricaneMedia.copyright
        binding.captionTv.text = hurricaneMedia.headline
    }
}
