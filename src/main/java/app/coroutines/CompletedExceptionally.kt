package app.coroutines

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal open class CompletedExceptionally(
    @JvmField val cause: Throwable,
    handled: Boolean = false
) {
    /**
     * Kept as an Int holding 0 or 1 because AtomicIntegerFieldUpdater works only on a volatile int
     * field.
     */
    @Volatile
    private var _handled: Int = if (handled) 1 else 0

    val isHandled: Boolean get() = handledUpdater.get(this) != 0
    /**
     * Only the first caller gets true; every later call sees 1 and returns false.
     */
    fun markHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)
    override fun toString(): String = "$classSimpleName[$cause]"

    private companion object {
        // Atomic access to the volatile field, which is looked up by its name "_handled"
        private val handledUpdater =
            AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally::class.java, "_handled")
    }
}
