/*
 * Bound property reference to the activeZip property of an ActiveZipTracker. Each call to get
 * casts the stored receiver and reads the current value.
 */
package com.torneren.android.app.di

import com.torneren.android.app.utils.location.ActiveZipTracker
import kotlin.jvm.internal.PropertyReference0Impl

private class ActiveZipReference(receiver: Any?) : PropertyReference0Impl(
    receiver,
    ActiveZipTracker::class.java,
    "activeZip",
    "getActiveZip()Ljava/lang/String;",
    0
) {

    override fun get(): Any? = (receiver as ActiveZipTracker).activeZip
}
