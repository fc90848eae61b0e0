/*
 * Bound zero-argument function reference to getAppConfig on an AppConfigManager. Each invoke reads
 * appConfig again instead of keeping a captured value, and the receiver must be an
 * AppConfigManager or the cast throws.
 */
package com.torneren.android.app.di

import com.elnefen.magnumapi.network.model.config.AppConfig
import com.torneren.android.app.application.appconfig.AppConfigManager
import kotlin.jvm.internal.FunctionReferenceImpl

private class AppConfigReference(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    AppConfigManager::class.java,
    "getAppConfig",
    "getAppConfig()Lcom/elnefen/magnumapi/network/model/config/AppConfig;",
    0
), Function0<Any?> {
    override fun invoke(): Any? = (receiver as AppConfigManager).appConfig
}
