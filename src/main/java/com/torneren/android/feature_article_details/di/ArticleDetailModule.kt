/*
 * Declares the Koin dependency graph for the article detail feature, covering the detail content
 * use case, article history storage and the two view models. Each `single` is created once per
 * Koin container and shared, while each `factory` yields a new instance on every lookup. Every
 * `get()` resolves by the expected parameter type, so each argument needs a matching definition in
 * a loaded module.
 */
package com.torneren.android.feature_article_details.di

import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.application.appconfig.AppConfigManagerImpl
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_article_details.data.ArticleDetailMapper
import com.torneren.android.feature_article_details.data.ChildContentExtractor
import com.torneren.android.feature_article_details.data.history.ArticleDatabase
import com.torneren.android.feature_article_details.data.history.ArticleHistoryDBDataSource
import com.torneren.android.feature_article_details.data.history.ArticleHistoryMapper
import com.torneren.android.feature_article_details.domain.ArticleHistoryDataSource
import com.torneren.android.feature_article_details.domain.ArticlesViewedRepository
import com.torneren.android.feature_article_details.domain.ArticlesViewedTracker
import com.torneren.android.feature_article_details.domain.GetDetailContent
import com.torneren.android.feature_article_details.presentation.ArticleDetailViewModel
import com.torneren.android.feature_article_details.presentation.ArticleHistoryDebugViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val articleDetailModule = module {
    factory { ChildContentExtractor() }

    // The cast fixes the type that `get()` resolves, so Koin looks up the `IAnalyticsService`
    // definition.
    single<AppConfigManager> { AppConfigManagerImpl(get(), get() as IAnalyticsService) }
    factory { ArticleDetailMapper(get(), get()) }

    // `run` makes the resolved dispatcher provider `this`, which is passed as the first
    // constructor argument.
    factory { (get() as CoroutineDispatcherProvider).run {
        GetDetailContent(this, get(), get(), get())
    } }
    
    // Database setup
    single(createdAtStart = true) { ArticleDatabase.createNewInstance(androidContext()) }
    // The DAO is taken from the single database, so every consumer shares one database instance.
    single { (get() as ArticleDatabase).articleHistoryDAO() }
    
    factory { ArticleHistoryMapper() }
    
    // Repository layer
    single<ArticleHistoryDataSource> { 
        ArticleHistoryDBDataSource(get(), get()) 
    }
    
    // As a single, anything this repository holds is shared by all of its consumers.
    single { ArticlesViewedRepository(get()) }
    
    // Domain services
    factory<ArticlesViewedTracker> { ArticlesViewedTracker(get(), get()) }
    
    // View models
    viewModel { ArticleDetailViewModel(get(), get(), get(), get()) }
    viewModel { ArticleHistoryDebugViewModel(get(), get()) }
}
