package com.meituan.android.common.metricx.config;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.metrics.Metrics;

import org.json.JSONObject;

/**
 * Holds the MetricX switches, read once from the "metricx" part of the Metrics config, and hands
 * them to each listener that registers.
 */
public final class MetricXConfigManager {

    /** What a part of MetricX does when the switches are known or change. */
    public interface ConfigChangedListener {
        void onConfigChanged(@NonNull MetricXConfigBean metricXConfigBean);
    }

    /** The switches; null until the config has been read. */
    public static volatile MetricXConfigBean metricXConfigBean;

    private static final MetricXConfigManager INSTANCE = new MetricXConfigManager();

    private MetricXConfigManager() {
    }

    public static MetricXConfigManager getInstance() {
        if (metricXConfigBean == null) {
            INSTANCE.load();
        }
        return INSTANCE;
    }

    private synchronized void load() {
        if (metricXConfigBean != null) {
            return;
        }
        JSONObject config = Metrics.getInstance().l().getConfigJson();
        JSONObject part = config == null ? null : config.optJSONObject("metricx");
        MetricXConfigBean bean = null;
        if (part != null) {
            try {
                bean = new Gson().fromJson(part.toString(), MetricXConfigBean.class);
            } catch (RuntimeException e) {
                bean = null;
            }
        }
        metricXConfigBean = bean != null ? bean : new MetricXConfigBean();
    }

    public void register(ConfigChangedListener listener) {
        if (listener == null) {
            return;
        }
        MetricXConfigBean bean = metricXConfigBean;
        if (bean != null) {
            listener.onConfigChanged(bean);
        }
    }
}
