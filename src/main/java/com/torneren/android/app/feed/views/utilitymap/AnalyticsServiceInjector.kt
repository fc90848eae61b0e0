/*
 * Hands out an IAnalyticsService from Koin through a no-argument function object, so the holder
 * resolves it only when it calls the object.
 */
package com.torneren.android.app.feed.views.utilitymap

import com.torneren.android.app.ads_analytics.IAnalyticsService

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class AnalyticsServiceInjector(
  private val thisInject: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> IAnalyticsService {
  /**
   * Uses the component's own scope if it is a KoinScopeComponent, else the root scope; qualifier
   * and parameters go to the lookup unchanged.
   */
  override operator fun invoke(): IAnalyticsService =
    with(if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope) {
      get(IAnalyticsService::class, qualifier, parameters)
    }
}
