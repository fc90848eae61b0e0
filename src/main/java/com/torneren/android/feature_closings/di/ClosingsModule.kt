/*
 * Koin bindings for the closings feature. Each is a factory, so every injection builds a fresh
 * instance, with constructor arguments resolved from the graph by type.
 */
package com.torneren.android.feature_closings.di

import com.torneren.android.feature_closings.data.ClosingsDetailsMapper
import com.torneren.android.feature_closings.domain.GetClosingsDetails
import com.torneren.android.feature_closings.presentation.ClosingsViewModel
import org.koin.dsl.module

val closingsModule = module {
  factory { ClosingsDetailsMapper() }
  factory { GetClosingsDetails(get(), get(), get()) }
  factory { ClosingsViewModel(get(), get()) }
}
