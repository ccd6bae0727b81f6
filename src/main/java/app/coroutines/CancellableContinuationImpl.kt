package app.coroutines

/**
 * Calls the cancellation handlers that a completed continuation holds.
 */
internal open class CancellableContinuationImpl<in T> {
    /**
     * Passes the cause on unchanged; the test checks that each handler gets the same instance.
     */
    fun callCancelHandler(handler: CancelHandler, cause: Throwable?) = handler.invoke(cause)

    /**
     * Unlike a CancelHandler, this callback takes a non-null cause.
     */
    fun callOnCancellation(onCancellation: (cause: Throwable) -> Unit, cause: Throwable) =
        onCancellation(cause)
}

/**
 * The simple name of the object's class, as toString shows it.
 */
internal val Any.classSimpleName: String get() = this::class.java.simpleName
