/*
 * Resolves an IAnalyticsService from Koin each time it is invoked, so it can be passed around as a
 * zero-argument function wherever a deferred lookup is wanted.
 */
package com.torneren.android.app.support

import com.torneren.android.app.ads_analytics.IAnalyticsService

import org.koin.core.component.KoinComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class AnalyticsServiceLookup(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<IAnalyticsService> {
    /**
     * Scope components resolve from their own scope, and any other component falls back to the
     * root scope; the qualifier and parameters pass through unchanged.
     */
    override fun invoke(): IAnalyticsService = when (thisInject) {
        is KoinScopeComponent -> thisInject.scope
        else -> thisInject.getKoin().scopeRegistry.rootScope
    }.get(IAnalyticsService::class, qualifier, parameters)
}
