package unnamed;

import android.content.Context;

import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.statistics.ElsaLogger;

import java.util.Map;

/**
 * Metrics of the effect service manager: events, tagged timings and the count of rendered frames.
 * Analytics stand-in: records go to the local Elsa log; nothing is sent.
 */
public class EffectMetrics {

    private static final String TAG = "EffectMetrics";
    private static volatile EffectMetrics instance;

    private String businessId = "";
    private int appId;
    private int renderCount;

    private EffectMetrics(Context context) {
    }

    public static EffectMetrics getInstance(Context context) {
        if (instance == null) {
            synchronized (EffectMetrics.class) {
                if (instance == null) {
                    instance = new EffectMetrics(context);
                }
            }
        }
        return instance;
    }

    public void init(ElsaInitConfig config) {
        if (config != null) {
            businessId = config.getBusinessId() == null ? "" : config.getBusinessId();
            appId = config.getAppId();
        }
    }

    public synchronized void resetRenderCount() {
        renderCount = 0;
    }

    public synchronized int incrementRenderCount() {
        return ++renderCount;
    }

    public void countEvent(String event) {
        ElsaLogger.info(TAG, "event ", event, " business: ", businessId, " app: ", appId);
    }

    public void reportTimeWithTags(String metric, float value, Map tags) {
        ElsaLogger.info(TAG, "metric ", metric, " = ", value, " tags: ", tags, " business: ", businessId);
    }
}
