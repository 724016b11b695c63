/*
 * Callback with one method, onConfigChanged, which receives a String id.
 */
package unnamed;

public interface ConfigChangeListener {

    void onConfigChanged(String id);
}
