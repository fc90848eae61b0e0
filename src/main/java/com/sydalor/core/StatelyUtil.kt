/*
 * Property-delegate operators that let an AtomicReference, a Stately AtomicBoolean or an
 * AtomicInteger back a property declared with by, so each read and write of that property goes
 * straight to the atomic's own get and set. The thisRef and property arguments are ignored.
 */
package com.sydalor.core

import co.touchlab.stately.concurrency.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KProperty

/**
 * Inline functions without lambda parameters draw a compiler warning, which this suppresses;
 * inlining turns each delegated access into the atomic call itself.
 */
@Suppress("NOTHING_TO_INLINE")
inline operator fun <T> AtomicReference<T>.getValue(
    thisRef: Any?,
    property: KProperty<*>
): T = get()

@Suppress("NOTHING_TO_INLINE")
inline operator fun <T> AtomicReference<T>.setValue(
    thisRef: Any?,
    property: KProperty<*>,
    value: T
) = set(value)

@Suppress("NOTHING_TO_INLINE")
inline operator fun AtomicBoolean.getValue(
    thisRef: Any?,
    property: KProperty<*>
): Boolean = value

@Suppress("NOTHING_TO_INLINE")
inline operator fun AtomicBoolean.setValue(
    thisRef: Any?,
    property: KProperty<*>,
    value: Boolean
) {
    this.value = value
}

@Suppress("NOTHING_TO_INLINE")
inline operator fun AtomicInteger.getValue(
    thisRef: Any?,
    property: KProperty<*>
): Int = get()

@Suppress("NOTHING_TO_INLINE")
inline operator fun AtomicInteger.setValue(
    thisRef: Any?,
    property: KProperty<*>,
    value: Int
) = set(value)
