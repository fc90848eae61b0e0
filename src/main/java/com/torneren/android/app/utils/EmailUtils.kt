/*
 * Sends a SENDTO intent with a mailto: URI, which only mail apps take, and the address as an
 * EXTRA_EMAIL array. Empty subject or body extras are left out. A missing mail app is caught and
 * reported as false instead of thrown.
 */
package com.torneren.android.app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens an e-mail app with a draft to [email]; false when no app can take it.
 */
fun Context.email(email: String, subject: String = "", text: String = ""): Boolean {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    if (subject.isNotEmpty()) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    if (text.isNotEmpty()) intent.putExtra(Intent.EXTRA_TEXT, text)
    return try {
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

/**
 * Opens a draft with no subject or body.
 */
fun email(context: Context, email: String): Boolean = context.email(email)
