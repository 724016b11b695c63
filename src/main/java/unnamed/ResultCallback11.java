/*
 * Receives a single NetMonitorRecord through onResult.
 */
package unnamed;

public interface ResultCallback11 {
    void onResult(NetMonitorRecord netMonitorRecord);
}
