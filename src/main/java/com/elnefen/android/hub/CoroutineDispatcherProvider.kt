/*
 * Groups the background, UI and IO coroutine dispatchers into one injectable holder.
 */
package com.elnefen.android.hub

import kotlinx.coroutines.CoroutineDispatcher

@Suppress("unused")
open class CoroutineDispatcherProvider(
    val bg: CoroutineDispatcher,
    val ui: CoroutineDispatcher,
    val io: CoroutineDispatcher
)
