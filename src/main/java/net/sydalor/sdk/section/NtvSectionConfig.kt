/*
 * Binds one section URL to its adapter and core section cache, turning core callbacks into adapter
 * calls. Prefetch results are wrapped as NtvAdData and then stored in CoreCache, or recorded there
 * as failures, under the section URL. Placement, failure and auto-prefetch events go to whichever
 * adapter attachAdapter last set. Trackers are kept per container, and removeAd stops them one at
 * a time or all at once.
 */
package net.sydalor.sdk.section

import android.view.View
import android.view.ViewGroup
import com.sydalor.core.CoreAdData
import com.sydalor.core.CoreAdDataWrapper
import com.sydalor.core.CoreCache
import com.sydalor.core.CoreRequestService
import com.sydalor.core.CoreSectionCache
import com.sydalor.core.CoreSectionWrapper
import com.sydalor.core.Log
import java.lang.ref.WeakReference
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.NtvSectionAdapter
import net.sydalor.sdk.analytics.NtvTracker

/**
 * Holds the data for a section.
 */
class NtvSectionConfig(val sectionUrl: String): CoreSectionWrapper {

    var adapter: NtvSectionAdapter? = null

    /** The adapter, held weakly for the checks that only ask whether one is set. */
    var adapterReference: WeakReference<NtvSectionAdapter>? = null

    /**
     * Sets the strong and the weak reference together, and passing null clears both.
     */
    fun attachAdapter(adapter: NtvSectionAdapter?) {
        this.adapter = adapter
        adapterReference = adapter?.let { WeakReference(it) }
    }

    fun currentAdapter(): NtvSectionAdapter? = adapter

    fun getSectionAdapter(): NtvSectionAdapter? = adapter

    /**
     * Must be assigned before sectionCache is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coreSection: CoreSectionCache

    override val sectionCache: CoreSectionCache
        get() = coreSection

    /**
     * Trackers of this section, keyed by the container they were registered for.
     */
    internal val trackers= mutableMapOf<Any, NtvTracker>()

    override fun triggerNextPrefetch() {
        CoreRequestService.prefetchAdWith(
            sectionUrl,
            null,
            null,
            null,
            {
                    val ad = NtvAdData(it)
                    // Invalid ads are dropped without being cached and without a failure being
                    // recorded.
                    if(!ad.isInvalid()){
                        CoreCache.setAdFor(ad,sectionUrl,null,null);
                    }
                },
            { ex ->
                    Log.error("Failed to prefetch ad",ex);
                    CoreCache.failAdIn(sectionUrl,null,null,null, ex)
                }
        )
    }

    override fun setAutoPrefetching(autoPrefetching: Boolean) {
        adapter?.didReceiveAd(autoPrefetching, sectionUrl)
    }

    override fun addAd(adData: CoreAdDataWrapper, location: Any, container: Any) {
        // Calls whose arguments are not an Int location, NtvAdData and ViewGroup container are
        // ignored silently.
        if(location is Int && adData is NtvAdData && container is ViewGroup){
            adapter?.didAssignAdToLocation(
                location,
                adData,
                sectionUrl,
                container)
        }
    }

    override fun storeAd(location: Any?, view: Any?, container: Any?, error: Any?) {
        // The unchecked casts throw ClassCastException when a non-null location is not an Int or a
        // view or container has the wrong type, while an error that is not a Throwable is passed
        // on as null.
        adapter?.didFailAd(
            sectionUrl,
            location as Int?,
            view as View?,
            container as ViewGroup?,
            error as? Throwable)
    }

    override fun removeAd(key: Any?) {
        // A ViewGroup key stops and drops only its own tracker, while null or any other key stops
        // every tracker and empties the map.
        if(key != null && key is ViewGroup){
            val oldTracker = trackers[key]
            oldTracker?.stopTracking()
            trackers.remove(key)
        }else{
            trackers.forEach { (_, tracker) ->
                tracker.stopTracking()
            }
            trackers.clear()
        }
    }

}
