package com.torneren.android.app.utils

import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A helper class to repetitively perform an action with an optional limit on the number of repetitions.
 *
 * @param repetitions Number of times to repeat the action with null for infinite.
 * @param delayMs Delay in ms between repetitions default 1000.
 * @param onTickAction Action to perform each repetition.
 */
open class CountdownHelper(
    private val repetitions: Int? = null,
    var delayMs: Long = 1000L,
    protected val onTickAction: (remaining: Int) -> Unit
) : CoroutineScope {
    private var counter = 0

    private lateinit var job: Job

    var isStarted: Boolean = false
        private set

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    fun start() {
        Timber.tag(LOG_TAG).v("start")
        // Cancels any running job first, so a restart never leaves two loops ticking.
        stop()
        isStarted = true
        // A fresh Job each start, because a cancelled Job cannot launch new coroutines.
        job = Job()
        if (repetitions == null) {
            runIndefinitely()
        } else {
            runNTimes(repetitions)
        }
    }

    private fun runIndefinitely() {
        counter = 0
        launch {
            while (isActive) {
                onTickAction(counter)
                delay(delayMs)
                counter++
            }
        }
    }

    private fun runNTimes(numberOfTimes: Int) {
        // Counts down inclusively, so N repetitions tick N+1 times: 3, 2, 1, 0.
        counter = numberOfTimes
        launch {
            while (isActive && counter >= 0) {
                onTickAction(counter)
                delay(delayMs)
                counter--
            }
        }
    }

    fun stop() {
        Timber.tag(LOG_TAG).v("stop")
        // job is lateinit; touching it before the first start would throw.
        if (isStarted) {
            job.cancel()
        }
        isStarted = false
    }
}
