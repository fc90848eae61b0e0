/*
 * Singleton holding mutable app-wide state: initialization flag and screen metrics.
 */
package com.torneren.android.app.support

object DataContext {
    var isInitialized: Boolean = false

    // Screen metrics
    var screenDensity: Float = 0.0f
    var screenWidth: Int = 0
    var screenHeight: Int = 0
}
