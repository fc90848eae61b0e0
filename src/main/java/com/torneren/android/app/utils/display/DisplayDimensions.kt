package com.torneren.android.app.utils.display

/**
 * Simple class for storing display dimensions
 *
 */

data class DisplayDimensions(val height: Int, val width: Int)
