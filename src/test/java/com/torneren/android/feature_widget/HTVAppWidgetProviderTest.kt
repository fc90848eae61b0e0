/*
 * Places an HTVAppWidgetProvider widget on the shadow AppWidgetManager and waits for its
 * background work to fill WidgetRepository's cache. An update must then draw the temperature 82°
 * in the minimized layout. Resizing to 300 by 400 must give a layout that also shows a headline.
 * texts collects every TextView's text in the widget's view tree.
 */
package com.torneren.android.feature_widget

import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.torneren.android.Host
import android.appwidget.AppWidgetManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.torneren.android.feature_widget.domain.WidgetRepository
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class HTVAppWidgetProviderTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Goes depth-first: a TextView gives its text, a ViewGroup gives its children's texts in
     * order, and any other view gives an empty list.
     */
    private fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun aPlacedWidgetLoadsWidgetHomeAndDrawsTheStubTemperatureInBothLayouts() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        Host.startWorkManager(app)
        Host.connectNetwork(app)
        val manager = AppWidgetManager.getInstance(app)
        val host = shadowOf(manager)
        val id = host.createWidget(HTVAppWidgetProvider::class.java, R.layout.widget_layout_minimized)
        val provider = host.getAppWidgetProviderFor(id) // placing the first one enabled it: data and UI work scheduled
        // Runs the work scheduled when the first widget was placed.
        Host.runScheduledJobs(app)
        val repository = GlobalContext.get().get<WidgetRepository>()
        // Tries up to 300 times: each round advances the main looper 100 ms and sleeps 50 ms,
        // until the cache holds a Right value. It never fails by itself; a cache that stays empty
        // shows up in the assertion below.
        repeat(300) { if (repository.getCachedWidgetData().rightOrNull() == null) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS).also { Thread.sleep(50) } }

        // Called only once the cache is filled, so this update draws from the cached data.
        provider.onUpdate(app, manager, intArrayOf(id))
        assertTrue(texts(host.getViewFor(id)).toString(), texts(host.getViewFor(id)).any { it.startsWith("82°") })

        val tall = bundleOf(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH to 300, AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT to 400)
        // The new size is stored in the manager and also passed straight to the provider's
        // callback.
        manager.updateAppWidgetOptions(id, tall)
        provider.onAppWidgetOptionsChanged(app, manager, id, tall)
        val expanded = texts(host.getViewFor(id))
        assertTrue(expanded.toString(), expanded.any { it.startsWith("82°") } && expanded.any { it.contains("Great blue herons return to nest in Riverside Park") })
    }
}
