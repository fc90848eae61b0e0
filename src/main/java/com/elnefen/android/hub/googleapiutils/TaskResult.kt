/*
 * Holds either a Task's value (Success) or its thrown error (Failure).
 */
package com.elnefen.android.hub.googleapiutils

sealed class TaskResult<out T> {
    class Success<out T>(val result: T) : TaskResult<T>()
    class Failure<out T>(val error: Throwable) : TaskResult<T>()
}
