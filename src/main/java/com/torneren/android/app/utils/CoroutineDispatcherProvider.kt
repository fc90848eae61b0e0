/*
 * Bundles the bg, ui and io dispatchers; open so objects can supply fixed sets.
 */
package com.torneren.android.app.utils

import kotlinx.coroutines.CoroutineDispatcher

open class CoroutineDispatcherProvider constructor(
    val bg: CoroutineDispatcher,
    val ui: CoroutineDispatcher,
    val io: CoroutineDispatcher
)
