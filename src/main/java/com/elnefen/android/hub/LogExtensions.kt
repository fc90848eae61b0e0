/*
 * Logs by printing "<tag> <level>: <message>" to standard output, with levels V, D, I, W and E.
 * The extensions on Any take the tag from the receiver's class name, and the top-level functions
 * take an explicit tag. The warning and error variants can also print a throwable's stack trace.
 */
package com.elnefen.android.hub

val Any.LOG_TAG: String
    get() {
        // For com.x.Foo$Companion the tag is Foo, so calls made from a companion object share the
        // outer class's tag.
        return javaClass.name.removeSuffix("\$Companion").split(".").lastOrNull() ?: ""
    }

fun Any.v(msg: String) {
    println("$LOG_TAG V: $msg")
}

fun Any.d(msg: String) {
    println("$LOG_TAG D: $msg")
}

fun Any.i(msg: String) {
    println("$LOG_TAG I: $msg")
}

fun Any.w(msg: String, throwable: Throwable? = null) {
    println("$LOG_TAG W: $msg")
    throwable?.printStackTrace()
}

fun Any.e(msg: String, throwable: Throwable? = null) {
    println("$LOG_TAG E: $msg")
    throwable?.printStackTrace()
}

@JvmName("v")
fun v(tag: String?, msg: String) {
    println("$tag V: $msg")
}

@JvmName("d")
fun d(tag: String?, msg: String) {
    println("$tag D: $msg")
}

@JvmName("i")
fun i(tag: String, msg: String) {
    println("$tag I: $msg")
}

@JvmName("w")
fun w(tag: String, msg: String, throwable: Throwable? = null) {
    println("$tag W: $msg")
    throwable?.printStackTrace()
}

@JvmName("e")
fun e(tag: String, msg: String, throwable: Throwable? = null) {
    println("$tag E: $msg")
    throwable?.printStackTrace()
}

@JvmName("w")
fun w(tag: String, msg: String) {
    println("$tag W: $msg")
}

@JvmName("e")
fun e(tag: String, msg: String) {
    println("$tag E: $msg")
}
