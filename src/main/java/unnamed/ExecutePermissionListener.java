/*
 * Callback with one no-argument method, onExecuteAllow.
 */
package unnamed;

public interface ExecutePermissionListener {
    void onExecuteAllow();
}
