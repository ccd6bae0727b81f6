/*
 * Callback interface whose single method receives a BusEvent.
 */
package app.events;

public interface Subscriber {
    void onEvent(BusEvent event);
}
