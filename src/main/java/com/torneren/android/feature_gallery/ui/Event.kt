package com.torneren.android.feature_gallery.ui

/**
 * One-off actions the gallery view model asks the screen to carry out.
 */
interface Event
