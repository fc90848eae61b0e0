/*
 * Resolves the FirebaseAnalyticsManager from Koin on every invoke, acting as a zero-argument
 * function that callers can hold and call later instead of fetching the manager at construction.
 */
package com.torneren.android.app.support

import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager

import org.koin.core.component.KoinComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class FirebaseAnalyticsManagerLookup(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<FirebaseAnalyticsManager> {
    /**
     * A KoinScopeComponent resolves from its own scope; other components use the root scope, and
     * the qualifier and parameter factory are forwarded as given.
     */
    override fun invoke(): FirebaseAnalyticsManager = when (thisInject) {
        is KoinScopeComponent -> thisInject.scope
        else -> thisInject.getKoin().scopeRegistry.rootScope
    }.get(FirebaseAnalyticsManager::class, qualifier, parameters)
}
