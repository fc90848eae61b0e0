/*
 * Hosts a Google Maps MapView inside a FrameLayout, drives its lifecycle by hand, and draws a
 * GeoMap's style, centre and zoom, and GeoJSON points. The GoogleMap instance arrives
 * asynchronously, so camera and style are applied both in the getMapAsync callback and in
 * configure, and each step returns early until both googleMap and geoMap are set. Because of this,
 * configure works whether it runs before or after the map is ready. The isInitialized flag makes
 * repeated initialize or destroy calls do nothing, and allowPanAndZoom decides whether touches
 * reach the map at all.
 */
package com.torneren.android.app.customview.map

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.elnefen.magnumapi.network.model.GeoMap
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import torneren.android.feature_common.R
import org.json.JSONObject
import timber.log.Timber

/** Reusable map view showing a GeoMap's style, camera position and GeoJSON layer.
 *
 *  Usage:
 *  1. call view.initialize() to start the map
 *  2. call view.destroy() to release it
 *  3. call view.configure(geoMap)
 **/
class HTVMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var geoMap: GeoMap? = null
    private var googleMap: GoogleMap? = null
    /**
     * Readable from outside but changed only here: true from initialize until destroy.
     */
    var isInitialized = false
        private set
    var allowPanAndZoom = true
    private val mapView: MapView

    init {
        inflate(context, R.layout.view_google_map, this)
        mapView = findViewById(R.id.mapView)
    }

    fun initialize() {
        if (!isInitialized) {
            // The MapView lifecycle is forwarded in create, start, resume order because no host
            // forwards it; the null bundle means no saved state is restored.
            MapsInitializer.initialize(context.applicationContext)
            mapView.onCreate(null)
            mapView.onStart()
            mapView.onResume()
            mapView.getMapAsync { map ->
                googleMap = map
                map?.mapType = GoogleMap.MAP_TYPE_NORMAL
                centerCamera()
                setStyleAndGeoJSON()
            }
            // Set straight away, before the callback runs, so googleMap may still be null while
            // this is true.
            isInitialized = true
        }
    }

    /**
     * If the map is not ready yet, both calls return early and the getMapAsync callback applies
     * this geoMap later.
     */
    fun configure(map: GeoMap) {
        geoMap = map
        setStyleAndGeoJSON()
        centerCamera()
    }

    fun clear() {
        googleMap?.let { googleMap ->
            googleMap.clear() // clear Map content
            googleMap.mapType = GoogleMap.MAP_TYPE_NONE // hide Map tiles
        }
    }

    fun destroy() {
        if (isInitialized) {
            mapView.onPause()
            mapView.onStop()
            // Lifecycle is torn down in reverse order; resetting the flag lets initialize run
            // again later.
            mapView.onDestroy()
            isInitialized = false
        }
    }

    //region Internal

    private fun centerCamera() {
        val geo = geoMap ?: return
        googleMap?.let {
            val center = LatLng(geo.center.latitude, geo.center.longitude)
            // newLatLngZoom takes a float zoom, so the GeoMap zoom is converted here.
            val camera = CameraUpdateFactory.newLatLngZoom(center, geo.zoom.toFloat())
            it.moveCamera(camera)
        }
    }

    private fun setStyleAndGeoJSON() {
        val map = googleMap ?: return
        val geo = geoMap ?: return
        // A null style is passed as an empty string; the boolean result is only logged, not acted
        // on.
        val isStyleSet = map.setMapStyle(MapStyleOptions(geo.style ?: ""))
        Timber.tag(LOG_TAG).d("parsing map style. success: $isStyleSet")
        // Every call builds and adds a new layer, and its points use the map_marker drawable as
        // their default icon.
        geo.geoJSON?.let { geoJSON ->
            val layer = GeoJsonLayer(map, JSONObject(geoJSON))
            layer.defaultPointStyle.icon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker)
            layer.addLayerToMap()
        }
    }

    //endregion

    //region Gestures

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // When enabled, ancestors are asked not to intercept, so a scrolling parent cannot take
        // pan or zoom gestures; when disabled, returning false keeps the event from the map
        // entirely.
        if (allowPanAndZoom) {
            parent?.requestDisallowInterceptTouchEvent(true)
            return super.dispatchTouchEvent(ev)
        }
        return false
    }

    //endregion
}
