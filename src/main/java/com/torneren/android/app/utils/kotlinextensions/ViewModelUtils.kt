/*
 * Reified helpers that build a ViewModelProvider scoped to the receiving activity or fragment with
 * the given factory and return the ViewModel of type T, so callers never pass a Class.
 */
package com.torneren.android.app.utils.kotlinextensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified T : ViewModel> FragmentActivity.getViewModel(
    factory: ViewModelProvider.Factory
): T =
    ViewModelProvider(this, factory).get(T::class.java)

inline fun <reified T : ViewModel> Fragment.getViewModel(
    factory: ViewModelProvider.Factory
): T =
    ViewModelProvider(this, factory).get(T::class.java)
