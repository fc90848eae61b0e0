package com.torneren.android.app.application

/**
 * Stores local state of what onboarding screens should be shown and/or skipped
 */
interface OnboardingStore {
    /**
     * A blank value means no pending event.
     */
    var pendingOnboardEventType: String
    var skipWalkthrough: Boolean
}
