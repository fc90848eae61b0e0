/*
 * Declares one asset key constant, private to this file.
 */
@file:JvmName("GetNowcastPlaybackDataKt")

package com.torneren.android.feature_nowcast.domain

private const val TEST_ASSET_KEY = "sN_IYUG8STe1ZzhIIE_ksA"
