/*
 * Declares a file-private aspect ratio constant equal to 16 divided by 9.
 */
@file:JvmName("VL1BoxViewHolderKt")

package com.torneren.android.app.feed.views

private const val FALLBACK_ASPECT_RATIO = 16f / 9f
