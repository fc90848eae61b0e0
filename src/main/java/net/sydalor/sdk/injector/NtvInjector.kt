package net.sydalor.sdk.injector

import android.view.ViewGroup
import java.lang.reflect.InvocationTargetException
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.injectable.NtvInjectable

/**
 * Provides the base interface for injectors, which bind [NtvAdData] to the relevant views when an ad is ready to be rendered.
 */
interface NtvInjector<T : NtvInjectable> {
    /**
     * The class of the view or view holder to inject into
     */
    val injectClass: Class<in T>?

    /**
     * Inject a [NtvAdData] object into the given container
     *
     * @param container The container for the ad. If a prior ad was injected into this container, it will be removed and another will be inflated in its place.
     * @param adData The native ad to inject. [associatedInjectable] will automatically be added to the object.
     * @return The injectable
     */
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Implementations may return an already attached injectable, recycle one, or inflate a new
     * one; null signals failure.
     */
    fun injectAd(container: ViewGroup?, adData: NtvAdData?): NtvInjectable?

    /**
     * Determine if when an ad is triggered to be displayed, that [injectable] can be recycled on the [adData] object.
     * Called automatically during [injectAd] to determine if overkill can be saved by simply recycling what is already created.
     * @param injectable A previously created instance of the [NtvInjectable] to be instantiated
     * @param adData The new [NtvAdData] about to be displayed
     * @return True if the same [injectable] could suficiently be used again for the given [adData]
     */
    fun canRecycle(injectable: NtvInjectable?, adData: NtvAdData): Boolean

    /** The class of the injectable, as the click handling reads it. */
    val injectableClass: Class<in T>?
        get() = injectClass

    /** Fills an existing injectable (for example a landing page Activity) with [data]. */
    fun injectWithAd(obj: NtvInjectable?, data: NtvAdData?): Boolean = false
}
