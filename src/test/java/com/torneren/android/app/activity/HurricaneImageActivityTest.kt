package com.torneren.android.app.activity

import android.app.Activity
import android.view.ViewGroup
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.torneren.android.app.databinding.ActivityHurricaneImageBinding
import com.torneren.android.app.utils.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HurricaneImageActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aHurricaneTileOpensItsImageWithCaptionAndCreditAndCloses() {
        val feed = Robolectric.buildActivity(Activity::class.java).setup().get()
        Navigator.startHurricaneActivity(feed, MediaStub(headline = "Hurricane Ada: 5 AM cone", copyright = "NHC"))
        val screen = Robolectric.buildActivity(HurricaneImageActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
        // The binding is built from the first child of the content frame, which is the view the
        // activity set as its content; bind throws if the expected ids are missing from that view.
        val b = ActivityHurricaneImageBinding.bind(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // Comparing two pairs checks caption and credit in one assertion and shows both values
        // when it fails.
        assertEquals("Hurricane Ada: 5 AM cone" to "NHC", b.captionTv.text.toString() to b.creditTv.text.toString())
        b.quitHurricane.performClick()
        assertTrue(screen.isFinishing)
    }
}
