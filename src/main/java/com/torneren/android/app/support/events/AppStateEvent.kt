/*
 * Data-free marker classes for foreground, background and permission-screen transitions of the
 * app.
 */
package com.torneren.android.app.support.events

class AppStateEvent {
    class OnAppForegroundedEvent
    class OnAppBackgroundedEvent
    class OnAppLeftForPermissionsEvent
    class OnAppReturnedFromPermissionsEvent
}
