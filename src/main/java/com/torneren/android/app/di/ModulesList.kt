/*
 * Gathers the Koin modules of the app and of its feature libraries into a single list that can be
 * loaded into Koin in one step.
 */
package com.torneren.android.app.di

import com.torneren.android.app.feed.views.utilitymap.utilityMapModule
import com.torneren.android.feature_article_details.di.articleDetailModule
import com.torneren.android.feature_author_details.di.authorModule
import com.torneren.android.feature_closings.di.closingsModule
import com.torneren.android.feature_search_location.di.searchLocationModule
import com.torneren.android.feature_weather_alerts.di.alertsModule
import org.koin.core.module.Module

/**
 * A module left out of this list is never registered, so any injection that needs one of its
 * definitions fails when it is resolved.
 */
fun getAllModules(): List<Module> = listOf(
    appModule,
    appConfigModule,
    widgetModule,
    deeplinkModule,
    navigationModule,
    networkModule,
    viewmodelModule,
    authorModule,
    alertsModule,
    closingsModule,
    articleDetailModule,
    settingsModule,
    searchLocationModule,
    utilityMapModule,
    ccpaModule,
    locationDisclaimerModule,
    searchModule,
    dfOnboardingModule,
    creamModule,
    nowcastModule,
    galleryModule
)
