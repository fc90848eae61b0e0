/*
 * Declares a private 1000 timeout constant, with the JVM class name FusedLocationApiHelperKt.
 */
@file:JvmName("FusedLocationApiHelperKt")

package com.torneren.android.app.utils.location

private const val TIMEOUT_VALUE = 1000L
