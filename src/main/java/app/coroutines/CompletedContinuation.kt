/*
 * Records a continuation's result with an optional cancel handler, cancellation callback,
 * idempotentResume value and cause; a non-null cause marks the record as cancelled.
 */
package app.coroutines

internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    val isCancelled: Boolean get() = cancelCause != null

    /**
     * Runs the cancel handler first and then the callback, each passed to the continuation with
     * the same cause.
     */
    fun callCancellationHandlers(continuation: CancellableContinuationImpl<*>, cause: Throwable) {
        cancelHandler?.let { continuation.callCancelHandler(it, cause) }
        onCancellation?.let { continuation.callOnCancellation(it, cause) }
    }
}
