/*
 * Singleton that gates manual timing stages and sampled asynchronous reports. startManualState and
 * endManualState forward prefixed stage keys to StateChangeMonitor only while enabled is true.
 * reportAsync draws against the config's report percentage and then, one second later on executor,
 * runs the optional callback, turns the JSONObject into a map and logs it through Babel with the
 * given tag and value. enabled, config and executor are public fields set from outside; executor
 * must be set before a sampled report, and config before getSampleRate or getMinInterval, since
 * neither is null-checked there.
 */
package com.meituan.metrics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.common.StateChangeMonitor;
import com.meituan.metrics.common.StateKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class BgExpReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4385516538271674778L);
    }

    /**
     * Created eagerly at class load; getInstance always returns this same object.
     */
    public static final BgExpReporter INSTANCE = new BgExpReporter();

    /**
     * Read on each manual-stage call, so flipping it between a start and its end drops the other
     * half of the pair.
     */
    public boolean enabled;
    /**
     * While null, isSampled rejects every report.
     */
    public ConfigProvider config;

    public ScheduledExecutorService executor;

    /**
     * 标记某一动作耗时节点起始情况。
     *
     * @param stage 动作标记（需与endManualState传入的参数值一致）
     */
    public void startManualState(String stage) {
        Object[] objArr = {stage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12227649)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12227649);
        } else if (enabled) {
            String type = StateKey.MANUAL_PREFIX + stage;
            StateChangeMonitor.getInstance().startState(type);
        }
    }

    /**
     * 标记某一动作耗时节点结束情况。
     *
     * @param stage 动作标记（需与startManualState传入的参数值一致）
     */
    public void endManualState(String stage) {
        Object[] objArr = {stage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2727291)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2727291);
        } else if (enabled) {
            String type = StateKey.MANUAL_PREFIX + stage;
            StateChangeMonitor.getInstance().endState(type);
        }
    }

    /**
     * 异步上报BgExp的内容。
     *
     * @param tag 日志标签
     * @param jsonObject 详情
     * @param callback 回调
     * @param value metric值
     */
    public void reportAsync(final String tag, final JSONObject jsonObject, final ReportCallback callback, final long value) {
        Object[] objArr = {tag, jsonObject, callback, new Long(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8176264)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8176264);
        } else if (!isSampled()) {
        } else {
            // Reaching here means the report was sampled; an unsampled one is dropped without
            // calling the callback. schedule sits outside the try, so a null executor throws to
            // the caller.
            executor.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The callback runs on the executor thread after the one-second delay and
                        // before serialization, so changes it makes to jsonObject are included in
                        // the log.
                        if (callback != null) {
                            callback.onReport(jsonObject);
                        }
                        String jsonString = jsonObject.toString();
                        // Round-tripping through the JSON string gives Babel a plain map; with
                        // Gson's default Object handling, numbers become Double and nested objects
                        // become maps.
                        Map<String, Object> optional = (Map) new Gson().fromJson(jsonString, new TypeToken<Map<String, Object>>() {
                        }.getType());
                        Log.Builder builder = new Log.Builder("");
                        builder.tag(tag);
                        builder.lv4LocalStatus(true);
                        builder.optional(optional);
                        builder.generalChannelStatus(true);
                        builder.value(value);
                        Babel.log(builder.build());
                        XLog.df("Metrics.BgExp", "report success: %s", jsonString);
                    } catch (Throwable th) {
                        // 上报失败时忽略
                    }
                }
            }, 1, TimeUnit.SECONDS);
        }
    }

    public static BgExpReporter getInstance() {
        return INSTANCE;
    }

    /**
     * 上报前，依据采样率针对线上数据进行采样过滤处理。
     *
     * @return 在采样范围内，返回true
     */
    private boolean isSampled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14457452)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14457452);
        } else if (config == null || new Random().nextInt(100) >= config.getReportPercent()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取配置的采样率
     *
     * @return 采样率
     */
    public int getSampleRate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9623562)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9623562);
        }
        // A null config throws NullPointerException here, as it does in getMinInterval.
        return config.getSampleRate();
    }

    /**
     * 数据上报间隔。
     *
     * @return 最小上报间隔
     */
    public int getMinInterval() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12268522)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12268522);
        }
        return config.getMinInterval();
    }

    /**
     * Read through the config field; only getReportPercent feeds this class's own sampling, while
     * the other two values are passed through by the getters.
     */
    public interface ConfigProvider {
        int getMinInterval();

        int getSampleRate();

        int getReportPercent();
    }

    /**
     * Called on the executor thread with the same JSONObject that is then logged.
     */
    public interface ReportCallback {
        void onReport(JSONObject jsonObject);
    }
}
