/*
 * Callback receiving a detect task id, emergency type, state and callback.
 */
package unnamed;

public interface ResultCallback9 {
    void invoke(String detectTaskId, String emergencyType, String state, KnbCallback callback);
}
