/*
 * Supplies Dispatchers.Unconfined for all three dispatchers, so coroutines start on the calling
 * thread.
 */
package com.torneren.android.app.utils

import kotlinx.coroutines.Dispatchers

object UnitTestDispatchers : CoroutineDispatcherProvider(
    Dispatchers.Unconfined,
    Dispatchers.Unconfined,
    Dispatchers.Unconfined
)
