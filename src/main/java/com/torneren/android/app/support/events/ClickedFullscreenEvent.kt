/*
 * Sealed base type, so one subscriber can take both fullscreen click events.
 */
package com.torneren.android.app.support.events

sealed class ClickedFullscreenEvent
