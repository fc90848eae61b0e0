/*
 * Supplies the standard Default, Main and IO dispatchers as bg, ui and io.
 */
package com.torneren.android.app.utils

import kotlinx.coroutines.Dispatchers

object AndroidDispatchers : CoroutineDispatcherProvider(
    bg = Dispatchers.Default,
    ui = Dispatchers.Main,
    io = Dispatchers.IO
)
