/*
 * Subtype of the sealed ClickedFullscreenEvent for a click that exits fullscreen.
 */
package com.torneren.android.app.support.events

class ClickedExitFullscreenEvent: ClickedFullscreenEvent()
