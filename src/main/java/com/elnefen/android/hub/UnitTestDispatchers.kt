/*
 * Supplies Unconfined for all three dispatchers, so test coroutines start on the calling thread.
 */
package com.elnefen.android.hub

import kotlinx.coroutines.Dispatchers

object UnitTestDispatchers : CoroutineDispatcherProvider(
    Dispatchers.Unconfined,
    Dispatchers.Unconfined,
    Dispatchers.Unconfined
)
