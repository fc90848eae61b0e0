/*
 * Subtype of the sealed ClickedFullscreenEvent for a click that enters fullscreen.
 */
package com.torneren.android.app.support.events

class ClickedEnterFullscreenEvent: ClickedFullscreenEvent()
