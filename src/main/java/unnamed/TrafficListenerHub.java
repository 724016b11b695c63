package unnamed;

import com.meituan.metrics.traffic.SysTrafficSampler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of the traffic monitor, by what they hear: records, request bytes, metric stats
 * and the app's traffic as the system counts it (SysTrafficSampler reads it once a state listener
 * joins). A listener of several kinds is in each of their lists.
 */
public final class TrafficListenerHub {

    private static final TrafficListenerHub INSTANCE = new TrafficListenerHub();

    private final List<TrafficRecordListener> recordListeners = new CopyOnWriteArrayList<>();
    private final List<TrafficStatsListener> trafficStatsListeners = new CopyOnWriteArrayList<>();
    private final List<MetricStatsListener> metricStatsListeners = new CopyOnWriteArrayList<>();
    private final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();

    private TrafficListenerHub() {
    }

    public static TrafficListenerHub getInstance() {
        return INSTANCE;
    }

    /** Adds the listener to the list of each kind it is; a listener already there is not added again. */
    public void addListener(Object listener) {
        if (listener instanceof TrafficRecordListener && !recordListeners.contains(listener)) {
            recordListeners.add((TrafficRecordListener) listener);
        }
        if (listener instanceof TrafficStatsListener && !trafficStatsListeners.contains(listener)) {
            trafficStatsListeners.add((TrafficStatsListener) listener);
        }
        if (listener instanceof MetricStatsListener && !metricStatsListeners.contains(listener)) {
            metricStatsListeners.add((MetricStatsListener) listener);
        }
        if (listener instanceof StateListener && !stateListeners.contains(listener)) {
            stateListeners.add((StateListener) listener);
            // the system's counts are read while someone hears them
            SysTrafficSampler.getInstance().start();
        }
    }

    public List<TrafficRecordListener> getRecordListeners() {
        return recordListeners;
    }

    public List<TrafficStatsListener> getTrafficStatsListeners() {
        return trafficStatsListeners;
    }

    public List<MetricStatsListener> getMetricStatsListeners() {
        return metricStatsListeners;
    }

    public List<StateListener> getStateListeners() {
        return stateListeners;
    }
}
