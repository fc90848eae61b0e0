/*
 * Base Fragment acting as a CoroutineScope whose coroutines run on the injected background
 * dispatcher and are cancelled when the Fragment is destroyed.
 */
package com.torneren.android.app.application

import androidx.fragment.app.Fragment
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import org.koin.android.ext.android.inject
import kotlin.coroutines.CoroutineContext

/**
 * Base Fragment that cancels coroutines launched from the Fragment in its onDestroy method.
 */
open class HTVFragment : Fragment(), CoroutineScope {
    protected val dispatchers: CoroutineDispatcherProvider by inject()

    override val coroutineContext: CoroutineContext by lazy {
        dispatchers.bg + SupervisorJob() + CoroutineName(LOG_TAG)
    }

    override fun onDestroy() {
        // cancelChildren stops running coroutines but leaves the SupervisorJob itself active, so
        // the scope can still launch afterwards; it runs before super.onDestroy.
        coroutineContext.cancelChildren()
        super.onDestroy()
    }
}
