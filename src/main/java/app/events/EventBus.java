/*
 * Declares how a subscriber is registered for an event class, with a variant that also takes an
 * Executor.
 */
package app.events;

import java.util.concurrent.Executor;

public interface EventBus {
    void subscribe(Class<?> eventClass, Subscriber subscriber);

    void subscribeOn(Class<?> eventClass, Executor executor,
                     Subscriber subscriber);
}
