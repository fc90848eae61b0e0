/*
 * Inserts an ad's view into a container and decides whether existing views can be reused. injectAd
 * tries these steps in order: keep the view already shown, move in the ad's own view from
 * elsewhere, rebind the previous injectable when canRecycle allows it, or build a new injectable
 * by reflection and inflate its layout. Each path that changes the container's content records the
 * ad in NtvInjectorService.adDataByView. Video surfaces are cleared before a video ad's view is
 * dropped. Subclasses can customise canRecycle and onAdRecycled, but injectAd itself is final.
 */
package net.sydalor.sdk.injector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydalor.core.Log
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.injectable.NtvInjectable

/**
 * Base class for all injectors
 */
abstract class NtvBaseInjector<T : NtvInjectable>(injectClass: Class<in T>) :
    NtvInjector<T> {
    /**
     * An injectable can be recycled when its class is the inject class
     * @see NtvInjector.canRecycle
     */
    open override fun canRecycle(injectable: NtvInjectable?, adData: NtvAdData): Boolean {
        // Compares exact runtime classes, so a subclass of the inject class is not recyclable. A
        // null injectable gives false whenever injectClass is set.
        return injectable?.javaClass == injectClass
    }

    /**
     * Called when you should reset the [injectable] to show [adData]
     */
    open fun onAdRecycled(
        injectable: NtvInjectable?,
        adData: NtvAdData,
        prevAdData: NtvAdData?
    ) {
        Log.debug("Recycling ad of type " + injectable?.javaClass?.simpleName + " at position " + adData.locationIdentifier)
        // Only shows the view again; rebinding the view to the new data is left to overrides.
        injectable?.view?.visibility = View.VISIBLE
    }

    final override fun injectAd(container: ViewGroup?, adData: NtvAdData?): NtvInjectable? {
        try {
            // When the container is null, the method returns before adData is touched. A null
            // adData is handled later, at the !! below.
            if (container == null) {
                Log.error("Could not inject view with " + this::class + ". Check your container: " + container + " AdData: " + adData)
                return null
            }
            var currentlyDisplayedItem: View? = null
            try {
                // The container is forced to full width and content height. A failure here is only
                // logged, and injection continues.
                if (container.layoutParams == null) {
                    container.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                } else {
                    container.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    container.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // An id is assigned only when the container has none, so an existing id is kept.
                if (container.id == View.NO_ID) {
                    container.id = View.generateViewId()
                }
            } catch (ex: Exception) {
                Log.exception("Failed to set layout parameters on ad", ex)
            }
            if (container.childCount > 0) {
                currentlyDisplayedItem = container.getChildAt(0)
                currentlyDisplayedItem.visibility = View.VISIBLE
            }
            container.visibility = View.VISIBLE

            // If the current ad is already compatible, use that instead
            val existingAdData = adData!!.associatedInjectable
            val existingAdView = existingAdData?.view
            // Identity comparison: when the shown view already belongs to this ad, nothing is
            // changed.
            if (currentlyDisplayedItem != null && currentlyDisplayedItem === existingAdView) {
                return adData.associatedInjectable
            }
            if (existingAdView != null) {

                // Found an existing ad that we can swap in
                if (currentlyDisplayedItem != null) {
                    // The previous ad is read before the map entry for this container is
                    // overwritten below.
                    val previousAdData = NtvInjectorService.adDataByView[container]
                    val previousInjectable = previousAdData?.associatedInjectable
                    if (previousAdData != null && previousInjectable != null) {
                        clearVideoBeforeRemoval(previousInjectable, previousAdData)
                    }
                    container.removeView(currentlyDisplayedItem)
                }
                (existingAdView.parent as? ViewGroup)?.removeView(existingAdView)
                // The view is detached from its old parent first, because Android's addView throws
                // for a child that still has a parent.
                container.addView(existingAdView)
                NtvInjectorService.adDataByView[container] = adData
                logAdReplaced(container, adData.associatedInjectable!!, adData)
                return adData.associatedInjectable
            }

            // Remove existing item
            if (currentlyDisplayedItem != null) {
                val previousAdData = NtvInjectorService.adDataByView[container]
                val previousInjectable = previousAdData?.associatedInjectable
                if (previousInjectable != null) {
                    // Recycling keeps the current child view in the container and moves the
                    // injectable to the new ad.
                    if (canRecycle(previousInjectable, adData)) {
                        // Since the injectable can be recycled, re-bind this instance to the new data
                        onAdRecycled(previousInjectable, adData, previousAdData)
                        NtvInjectorService.adDataByView[container] = adData
                        adData.associatedInjectable = previousInjectable
                        // Clearing the old link keeps each injectable tied to one ad data at a
                        // time.
                        previousAdData!!.associatedInjectable = null
                        return adData.associatedInjectable
                    } else {
                        // Have to create a new one, but first clear video if needed
                        clearVideoBeforeRemoval(previousInjectable, previousAdData!!)
                    }
                }
                container.removeView(currentlyDisplayedItem)
            }

            // Create a new injectable and inflate its layout into the container
            val constructor = injectClass!!.getDeclaredConstructor()
            constructor.isAccessible = true
            val injectable: T = constructor.newInstance() as T
            // attachToRoot is false, so the container supplies layout params but the view is added
            // only after those params are adjusted.
            val view: View = LayoutInflater.from(container.context).inflate(injectable!!.getLayout(container.context), container, false)!!
            try {
                if (view.layoutParams == null) {
                    view.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                } else {
                    view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                if (view.id == View.NO_ID) {
                    view.id = View.generateViewId()
                }
            } catch (ex: Exception) {
                Log.exception("Failed to set layout parameters on ad", ex)
            }
            container.addView(view)
            // Views are bound after the view joins the container. The ad is linked to the
            // injectable before the map is updated.
            injectable.bindViews(view)
            adData.associatedInjectable = injectable
            NtvInjectorService.adDataByView[container] = adData
            Log.verbose("Inflated new view for " + injectClass!!.simpleName + " at position " + adData.locationIdentifier)
            return injectable
        } catch (ex: Throwable) {
            Log.exception("Failed to inject native article ad with class: " + injectClass!!.name, ex)
            return null
        }
    }

    companion object {
        @JvmStatic
        fun clearVideoBeforeRemoval(
            prevInjectable: NtvInjectable,
            prevAdData: NtvAdData
        ) {
            // Only the two video ad types hold a player; all other types need nothing here.
            if (prevAdData.adType == NtvAdData.AdType.VIDEO_CLICK_TO_PLAY ||
                prevAdData.adType == NtvAdData.AdType.VIDEO_SCROLL_TO_PLAY
            ) {
                Log.debug("willRemoveAd Clearing video for ad at position " + prevAdData.locationIdentifier)
                prevAdData.videoPlayer?.cleanSurface()
            }
        }

        @JvmStatic
        fun logAdReplaced(container: ViewGroup, injectable: NtvInjectable, adData: NtvAdData) {
            Log.debug("Replaced ad at position " + adData.locationIdentifier + " with " + injectable.javaClass.simpleName)
        }

        /**
         * Binds the item view of a view holder injectable when no view is given
         */
        @JvmStatic
        fun bindViewsIfNeeded(injectable: NtvInjectable, view: View?) {
            // Acts only when no view is given and the injectable is a RecyclerView.ViewHolder;
            // otherwise it does nothing.
            if (view == null) {
                (injectable as? RecyclerView.ViewHolder)?.itemView?.let { injectable.bindViews(it) }
            }
        }
    }
}
