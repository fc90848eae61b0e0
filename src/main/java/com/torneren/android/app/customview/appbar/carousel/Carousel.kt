/*
 * Declares the carousel contract: a slide direction, an adapter exposing item count and position,
 * and a rotation controller.
 */
package com.torneren.android.app.customview.appbar.carousel

interface Carousel {
    sealed class Direction {
        object Backward : Direction()
        object Forward : Direction()
    }

    interface Adapter {
        val itemCount: Int
        var currentItem: Int
    }

    interface RotationController {
        fun slide(direction: Direction)
        fun toggleAutoLoop(enable: Boolean)
        fun pause()
        fun resume()
    }
}
