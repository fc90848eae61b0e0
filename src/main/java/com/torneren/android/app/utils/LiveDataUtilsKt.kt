/*
 * Observes LiveData for a lifecycle owner and hands each emitted value to a lambda.
 */
@file:JvmName("LiveDataUtilsKt")

package com.torneren.android.app.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T : Any?> LifecycleOwner.doOnChange(
    liveData: LiveData<T>,
    onChange: (T) -> Unit
) {
    liveData.observe(this, Observer<T> { onChange(it) })
}

/**
 * The extension compiles to this same JVM signature, so this one needs its own JVM name.
 */
@JvmName("doOnChangeOf")
fun <T : Any?> doOnChange(owner: LifecycleOwner, liveData: LiveData<T>, onChange: (T) -> Unit) =
    owner.doOnChange(liveData, onChange)
