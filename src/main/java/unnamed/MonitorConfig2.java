package unnamed;

import com.meituan.met.mercury.load.fault.FaultMonitorConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Switches and sample rates of the resource loader's monitoring. No remote config is fetched here,
 * so each switch keeps its default: callbacks and the meta-info trace on, every event sampled
 * (100 percent) unless a rate is set for its type, and the fault monitor off.
 */
public class MonitorConfig2 {
    public static final double DEFAULT_SAMPLE_RATE = 100;

    public static volatile boolean metaInfoTraceEnabled = true;
    public static volatile boolean appStateCallbackEnabled = true;
    public static volatile boolean cleanCallbackEnabled = true;
    public static volatile FaultMonitorConfig config = new FaultMonitorConfig();
    public static final Map<String, Double> sampleRates = new ConcurrentHashMap<>();

    /** The sample rate of a metric type, as a percentage from 0 to 100. */
    public static double getSampleRate(String metricType) {
        Double rate = metricType == null ? null : sampleRates.get(metricType);
        return rate == null ? DEFAULT_SAMPLE_RATE : rate;
    }
}
