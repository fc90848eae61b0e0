package com.sydalor.core

import co.touchlab.stately.concurrency.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KProperty

/**
 * These operators let the atomics back properties declared with `by`, so every read or write goes
 * straight to the atomic.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> AtomicReference<T>.getValue(
    property: KProperty<*>
): T = get()

@Suppress("NOTHING_TO_INLINE")
inline fun <T> AtomicReference<T>.setValue(
    property: KProperty<*>,
    value: T
) = set(value)

@Suppress("NOTHING_TO_INLINE")
inline fun AtomicBoolean.getValue(
    property: KProperty<*>
): Boolean = value

@Suppress("NOTHING_TO_INLINE")
inline fun AtomicBoolean.setValue(
    property: KProperty<*>,
    value: Boolean
) {
    this.value = value
}
