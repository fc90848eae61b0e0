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
     * Returns [leftOperation] of the Left value or [rightOperation] of the Right value.
     */
    fun <T> fold(leftOperation: (L) -> T, rightOperation: (R) -> T): T =
        when(this) {
            is Left -> leftOperation(a)
            is Right -> rightOperation(b)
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
 * The Right value; the Either must be a Right.
 */
fun <R> Either<*, R>.getValue(): R = (this as Either.Right<R>).b

/**
 * The Left value; the Either must be a Left.
 */
fun <L> Either<L, *>.getError(): L = (this as Either.Left<L>).a

fun <R> Either<*, R>.getOrNull(): R? = rightOrNull()

/**
 * The Right value, or the Left value thrown.
 */
fun <R> Either<Throwable, R>.getOrThrow(): R = when (this) {
    is Either.Left -> throw a
    is Either.Right -> b
}

fun <L, R, T> Either<L, R>.map(fn: (R) -> T): Either<L, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> Either.Right(fn(b))
}

fun <L, R, T> Either<L, R>.flatMap(fn: (R) -> Either<L, T>): Either<L, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> fn(b)
}

/**
 * Like [map], with an exception thrown by [fn] turned into a Left.
 */
fun <R, T> Either<Throwable, R>.mapCatching(fn: (R) -> T): Either<Throwable, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> try {
        Either.Right(fn(b))
    } catch (e: Throwable) {
        Either.Left(e)
    }
}

fun <L, R> Either<L, R>.onSuccess(fn: (R) -> Unit): Either<L, R> = also { if (it is Either.Right) fn(it.b) }

fun <L, R> Either<L, R>.onFailure(fn: (L) -> Unit): Either<L, R> = also { if (it is Either.Left) fn(it.a) }
