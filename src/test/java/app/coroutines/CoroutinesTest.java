/*
 * Checks that markHandled succeeds only once, and that a CompletedContinuation holding a cancel
 * cause counts as cancelled and runs its cancel handler before its onCancellation callback, both
 * with the given cause.
 */
package app.coroutines;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class CoroutinesTest {
    @Test
    public void markHandledOnlyOnce() {
        CompletedExceptionally c = new CompletedExceptionally(new Exception(), false);
        assertTrue(c.markHandled());
        assertFalse(c.markHandled());
    }

    @Test
    public void cancellationHandlersRunInOrderWithCause() {
        List<Object> calls = new ArrayList<>();
        Throwable cause = new Exception();
        // Both handlers log a tag plus whether they received the very same cause object, so htrue
        // then otrue proves both order and identity.
        CancelHandler h = t -> calls.add("h" + (t == cause));
        Function1<Throwable, Unit> o = t -> {
            calls.add("o" + (t == cause));
            return Unit.INSTANCE;
        };
        CancellableContinuationImpl<Object> k = new CancellableContinuationImpl<>();
        CompletedContinuation c = new CompletedContinuation(null, h, o, null, cause);
        assertTrue(c.isCancelled());
        c.callCancellationHandlers(k, cause);
        assertEquals(List.of("htrue", "otrue"), calls);

        calls.clear();
        // Each holds one handler and no stored cause, yet still calls it with the passed cause, so
        // the log follows the order of these two lines.
        new CompletedContinuation(null, null, o, null, null).callCancellationHandlers(k, cause);
        new CompletedContinuation(null, h, null, null, null).callCancellationHandlers(k, cause);
        assertEquals(List.of("otrue", "htrue"), calls);
        assertFalse(new CompletedContinuation(1, null, null, null, null).isCancelled());
    }
}
