/*
 * Declares one operation: show a notification from a request when settings allow.
 */
package com.torneren.android.app.utils.notification

interface INotificationCreator {

    fun showNotificationIfSettingsAllow(notificationRequest: NotificationCreationRequest)
}
