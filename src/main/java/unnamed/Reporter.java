/*
 * Reports whether it is enabled and records a duration under a string key.
 */
package unnamed;

public interface Reporter {
    boolean isEnabled();

    void recordDuration(String key, long duration);
}
