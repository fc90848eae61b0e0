/*
 * Koin module that wires the author details feature: the mapper feeds GetAuthorDetails, which the
 * ViewModel receives. Each factory builds a new instance on every request. AuthorRepository and
 * CoroutineDispatcherProvider resolve only if some loaded module declares them.
 */
package com.torneren.android.feature_author_details.di

import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_author_details.data.AuthorDetailsMapper
import com.torneren.android.feature_author_details.domain.AuthorRepository
import com.torneren.android.feature_author_details.domain.GetAuthorDetails
import com.torneren.android.feature_author_details.presentation.AuthorDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val authorModule = module {

  /**
   * Author Details Mapper
   */
  factory {
    AuthorDetailsMapper()
  }

  /**
   * Get Author Details
   */
  factory {
    GetAuthorDetails(
        get<CoroutineDispatcherProvider>(),
        get<AuthorRepository>(),
        get<AuthorDetailsMapper>()
    )
  }

  /**
   * Author Detail View Model
   */
  viewModel {
    AuthorDetailViewModel(
        get<CoroutineDispatcherProvider>(),
        get<GetAuthorDetails>()
    )
  }

}
