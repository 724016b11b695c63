/*
 * Callbacks naming a remote process when it is reported dead or alive, each with a detail string.
 */
package unnamed;

public interface RemoteProcessListener {
    void onRemoteProcessDied(String processName, String detail);

    void onRemoteProcessLived(String processName, String detail);
}
