/*
 * Callback taking a string event id and an integer app type.
 */
package unnamed;

public interface EventListener6 {

    void onEvent(String eventId, int appType);

}
