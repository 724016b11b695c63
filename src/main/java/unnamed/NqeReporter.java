package unnamed;

/**
 * Receives the engine's network-quality updates from NetworkQualityManager's listeners and writes
 * them to the network log, tagged with whether they came from the cached listener.
 */
public class NqeReporter {
    public static volatile NqeReporter instance;

    public static NqeReporter getInstance() {
        if (instance == null) {
            synchronized (NqeReporter.class) {
                if (instance == null) {
                    instance = new NqeReporter();
                }
            }
        }
        return instance;
    }

    public void onInfoUpdate(int rtt, int throughput, int transportRtt, boolean cached) {
        CronetUtils.logDebug("nqe info rtt=", rtt, " throughput=", throughput, " transportRtt=", transportRtt,
                " cached=", cached);
    }

    public void onStatusUpdate(int networkStatus, long time, boolean cached) {
        CronetUtils.logDebug("nqe status=", networkStatus, " time=", time, " cached=", cached);
    }
}
