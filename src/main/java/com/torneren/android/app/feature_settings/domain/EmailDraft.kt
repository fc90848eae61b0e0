/*
 * Carries the three parts of a draft as read-only strings, set once at construction.
 */
package com.torneren.android.app.feature_settings.domain

/**
 * An e-mail for the user to send: recipient, subject and body.
 */
class EmailDraft(to: String, subject: String, body: String) {
    val emailAddress: String = to
    val emailSubject: String = subject
    val emailBody: String = body
}
