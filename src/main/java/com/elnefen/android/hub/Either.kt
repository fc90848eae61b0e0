package com.elnefen.android.hub

/**
 * Either monad
 */
sealed class Either<out L, out R> {
    /**
     * Nothing as the other type lets Left and Right be assigned to any Either thanks to the
     * covariant parameters.
     */
    data class Left<L>(val a: L) : Either<L, Nothing>()
    data class Right<R>(val b: R) : Either<Nothing, R>()

    /**
     * Returns true if Either contains Right value and false otherwise
     */
    fun isRight() = this is Right

    /**
     * Returns true if Either contains Left value and false otherwise
     */
    fun isLeft() = this is Left

    /**
     * Invokes [fnL] with Left value if Left is present and
     * [fnR] with Right value if Right is present.
     */
    fun either(fnL: (L) -> Unit, fnR: (R) -> Unit): Any =
        when(this) {
            is Left -> fnL(a)
            is Right -> fnR(b)
        }

    /**
     * @return Left value or null if either doesn't contain Left value
     */
    fun leftOrNull(): L? = when(this) {
        is Left -> a
        else -> null
    }

    /**
     * @return Right value or null if either doesn't contain Right value
     */
    fun rightOrNull(): R? = when(this) {
        is Right -> b
        else -> null
    }

    /**
     * JvmStatic lets Java callers use Either.left and Either.right without going through
     * Companion.
     */
    companion object {
        @JvmStatic
        fun <L> left(a: L) = Left(a)

        @JvmStatic
        fun <R> right(b: R) = Right(b)
    }
}

/**
 * The value held by a Right.
 */
val <R> Either.Right<R>.value: R
    get() = b

/**
 * The error held by a Left.
 */
val <L> Either.Left<L>.error: L
    get() = a

/**
 * The value held by a Right (called once the Either is known to be a Right).
 */
@JvmName("getValueOfRight")
fun <R> Either.Right<R>.getValue(): R = b

/**
 * Runs [action] with the Right value, if any; returns this Either for chaining.
 */
inline fun <L, R> Either<L, R>.onSuccess(action: (R) -> Unit): Either<L, R> {
    if (this is Either.Right) action(b)
    return this
}

/**
 * Runs [action] with the Left value, if any; returns this Either for chaining.
 */
inline fun <L, R> Either<L, R>.onFailure(action: (L) -> Unit): Either<L, R> {
    if (this is Either.Left) action(a)
    return this
}

/**
 * Maps the Right value with [transform]; a Throwable thrown by [transform] becomes the Left.
 */
inline fun <R, T> Either<Throwable, R>.mapCatching(transform: (R) -> T): Either<Throwable, T> =
    when (this) {
        is Either.Left -> this
        is Either.Right -> try {
            Either.Right(transform(b))
        } catch (e: Throwable) {
            Either.Left(e)
        }
    }
