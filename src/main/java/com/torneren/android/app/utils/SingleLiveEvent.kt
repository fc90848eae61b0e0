/*
 * setValue raises a pending flag before delivery. Every observer registered through observe is
 * wrapped, so it fires only if it can clear that flag first.
 */
package com.torneren.android.app.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-shot events: each value set is delivered once, to one observer, and not
 * again after a configuration change.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        // Set before super.setValue, because delivery happens inside that call.
        pending.set(true)
        super.setValue(t)
    }

    /**
     * For events without data.
     */
    @MainThread
    fun call() {
        // Goes through setValue, so a null still raises the flag and reaches one observer.
        value = null
    }
}
