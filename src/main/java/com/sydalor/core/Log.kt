/*
 * Every public name leads into one of two private printers. dev is gated on
 * CoreSettings.devLogsEnabled, read at each call, so toggling it takes effect at once. always
 * prints under a fixed tag.
 */
package com.sydalor.core

/**
 * The SDK's logger, called under many names (debug/d, info/i, warn/warning/w, error/exception,
 * log). Errors and warnings always reach logcat; the rest only while dev logs are enabled.
 */
object Log {
    private const val TAG = "NativoSDK"

    /**
     * JvmStatic lets Java call Log.debug directly, and JvmOverloads adds a one-argument overload
     * so Java can leave out the throwable.
     */
    @JvmStatic @JvmOverloads fun debug(msg: String?, t: Throwable? = null) = dev(android.util.Log.DEBUG, msg, t)
    @JvmStatic @JvmOverloads fun d(msg: String?, t: Throwable? = null) = debug(msg, t)
    @JvmStatic @JvmOverloads fun verbose(msg: String?, t: Throwable? = null) = dev(android.util.Log.VERBOSE, msg, t)
    @JvmStatic @JvmOverloads fun info(msg: String?, t: Throwable? = null) = dev(android.util.Log.INFO, msg, t)
    @JvmStatic @JvmOverloads fun i(msg: String?, t: Throwable? = null) = info(msg, t)
    /**
     * log is a DEBUG-level alias gated like debug. The String.log extension below needs another
     * JVM name because it would otherwise clash with this one-argument overload.
     */
    @JvmStatic @JvmOverloads fun log(msg: String?, t: Throwable? = null) = dev(android.util.Log.DEBUG, msg, t)
    @JvmStatic @JvmOverloads fun warn(msg: String?, t: Throwable? = null) = always(android.util.Log.WARN, msg, t)
    @JvmStatic @JvmOverloads fun warning(msg: String?, t: Throwable? = null) = warn(msg, t)
    @JvmStatic @JvmOverloads fun w(msg: String?, t: Throwable? = null) = warn(msg, t)
    @JvmStatic @JvmOverloads fun error(msg: String?, t: Throwable? = null) = always(android.util.Log.ERROR, msg, t)
    @JvmStatic @JvmOverloads fun exception(msg: String?, t: Throwable? = null) = error(msg, t)
    @JvmStatic @JvmOverloads fun logException(msg: String?, t: Throwable? = null) = error(msg, t)

    /** `with(Log) { "text".log() }` */
    @JvmName("logText") fun String.log() = log(this)

    private fun dev(priority: Int, msg: String?, t: Throwable?) {
        if (CoreSettings.devLogsEnabled) always(priority, msg, t)
    }

    private fun always(priority: Int, msg: String?, t: Throwable?) {
        // The stack trace goes on its own line after the message. A null message prints as empty,
        // so error(null, e) prints a newline and then the trace.
        val text = if (t != null) "${msg ?: ""}\n${android.util.Log.getStackTraceString(t)}" else msg ?: ""
        android.util.Log.println(priority, TAG, text)
    }
}
