/*
 * Base Application that acts as a process-wide CoroutineScope and exposes Koin-injected
 * dependencies to subclasses and callers; each injected property is resolved on first access.
 */
package com.torneren.android.app.application

import android.app.Application
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.android.inject
import kotlin.coroutines.CoroutineContext

/**
 * Base Application providing an application scoped CoroutineContext and shared injected dependencies.
 */
abstract class HTVApplication : Application(), CoroutineScope {
    /**
     * Built on first use, which is when the dispatcher provider gets resolved; the SupervisorJob
     * keeps one failing child coroutine from cancelling its siblings or the scope.
     */
    override val coroutineContext: CoroutineContext by lazy {
        dispatchers.bg + SupervisorJob() + CoroutineName(LOG_TAG)
    }

    protected val dispatchers: CoroutineDispatcherProvider by inject()

    protected val appConfigManager: AppConfigManager by inject()

    val appInstanceFusedLocationHelper: FusedLocationApiHelper by inject()

    val ccpaRepository: CCPARepository by inject()

    abstract fun hasBrazeSupport(): Boolean

    /**
     * Reads through to the manager on every access, so it is null whenever the manager holds no
     * config.
     */
    val appConfig: AppConfig?
        get() = appConfigManager.appConfig
}
