package unnamed;

import com.meituan.metrics.config.MetricsConfig;
import com.meituan.metrics.config.MetricsRemoteConfigV2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Whether a page's measurements are sampled in this process: the page's rate from the config
 * against this process's sample value. A page keeps its answer for the life of the process.
 */
public final class SamplingFilter {

    private static final SamplingFilter INSTANCE = new SamplingFilter();

    private final Map<String, Boolean> sampled = new ConcurrentHashMap<>();

    private SamplingFilter() {
    }

    public static SamplingFilter getInstance() {
        return INSTANCE;
    }

    public boolean isSampled(String pageName) {
        if (pageName == null) {
            return false;
        }
        Boolean result = sampled.get(pageName);
        if (result == null) {
            result = MetricsConfig.getInstance().getPageSampleRate(pageName) > MetricsRemoteConfigV2.RATE;
            sampled.put(pageName, result);
        }
        return result;
    }
}
