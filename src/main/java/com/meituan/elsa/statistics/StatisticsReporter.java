package com.meituan.elsa.statistics;

import android.content.Context;

import com.meituan.elsa.effect.common.EffectRequest;

import java.util.Map;

/**
 * Metrics of the effect resource manager (init, ability request results). Analytics stand-in: the
 * business the request names is kept for the records and each record goes to the local Elsa log;
 * nothing is sent.
 */
public class StatisticsReporter {

    private static final String TAG = "StatisticsReporter";
    private static volatile StatisticsReporter instance;

    private final Context context;
    private String businessId = "";
    private int effectType;

    private StatisticsReporter(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static StatisticsReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsReporter.class) {
                if (instance == null) {
                    instance = new StatisticsReporter(context);
                }
            }
        }
        return instance;
    }

    /** Takes the business and effect type that later records carry. */
    public void init(EffectRequest request) {
        if (request != null) {
            businessId = request.getEffectName() == null ? "" : request.getEffectName();
            effectType = request.getEffectType();
        }
    }

    public void reportEvent(String event) {
        ElsaLogger.info(TAG, "event ", event, " business: ", businessId, " type: ", effectType);
    }

    public void reportTaggedMetric(String metric, float value, Map<String, String> tags) {
        ElsaLogger.info(TAG, "metric ", metric, " = ", value, " tags: ", tags, " business: ", businessId);
    }

    public void reportMetric(String metric, long value) {
        ElsaLogger.info(TAG, "metric ", metric, " = ", value, " business: ", businessId);
    }

    /** Drops the shared reporter; the next getInstance makes a new one. */
    public void release() {
        synchronized (StatisticsReporter.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
