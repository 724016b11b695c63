/*
 * Lifecycle callback that also takes string pairs, reports a name and resets.
 */
package unnamed;

public interface FileOperations extends LifecycleCallback4 {
    void setPair(String key, String value);

    String getName();

    void reset();
}
