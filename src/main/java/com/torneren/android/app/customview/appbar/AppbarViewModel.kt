/*
 * The tray writes to this model and the carousel pages observe it. Rotation is kept as state: new
 * observers of the LiveData get its latest value at once. Slide requests go through a separate
 * event holder.
 */
package com.torneren.android.app.customview.appbar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.customview.appbar.carousel.Carousel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent

/**
 * State shared by the appbar's tray and its alert carousel pages: whether the alerts rotate on
 * their own, and one-shot requests to slide to the next or previous alert.
 */
class AppbarViewModel(dispatchers: CoroutineDispatcherProvider) : HTVViewModel(dispatchers) {

    /**
     * Starts true, so the alerts rotate until the tray turns rotation off.
     */
    private val _alertCarouselRotating = MutableLiveData(true)
    val alertCarouselRotating: LiveData<Boolean> = _alertCarouselRotating

    val alertCarouselSlideEvent = SingleLiveEvent<Carousel.Direction>()

    fun toggleCarouselRotation(rotating: Boolean) {
        // setValue must be called on the main thread.
        _alertCarouselRotating.value = rotating
    }

    fun slideAlertsCarousel(direction: Carousel.Direction) {
        alertCarouselSlideEvent.value = direction
    }
}
