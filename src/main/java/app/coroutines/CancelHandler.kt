package app.coroutines

/**
 * Runs when its continuation is cancelled, with the cause.
 */
internal fun interface CancelHandler {
    /**
     * The cause is nullable, so a handler must cope with a null cause.
     */
    fun invoke(cause: Throwable?)
}
