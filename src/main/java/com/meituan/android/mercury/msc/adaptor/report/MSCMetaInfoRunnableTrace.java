/*
 * Times one meta-info task and reports it as a sampled metric. A caller gets an instance from
 * create, which returns null when tracing is off in MonitorConfig2. It then calls markStart, then
 * markWorkStart with the request source when its Runnable begins, then finish with the outcome.
 * finish stamps the end time and reports at once. All three timestamps are wall-clock
 * milliseconds, and any that is never marked stays 0.
 */
package com.meituan.android.mercury.msc.adaptor.report;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.mercury.msc.adaptor.core.MSCLoadExeption;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import unnamed.MonitorConfig2;
import unnamed.MonitorReporter3;

public class MSCMetaInfoRunnableTrace {

    /**
     * Kept only in source, so it adds no runtime check on the values that source receives.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface From {
    }

    /**
     * Kept only in source; type is compared against "request" when reporting, whatever this
     * annotation allows.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskType {
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1656006259208833707L);
    }

    public String appId;

    public long startTime;
    public long workStartTime;
    public long endTime;

    @From
    public int source;

    public boolean forceUpdate;

    public boolean success;
    /**
     * Stays 0, and errorMessage stays null, unless finish receives a non-null exception.
     */
    public int errorCode;
    public String errorMessage;

    @TaskType
    public String type;

    /**
     * Per-instance generator, used only by shouldSample.
     */
    public Random random;

    public MSCMetaInfoRunnableTrace(String appId, @TaskType String type, boolean forceUpdate) {
        // When PatchProxy reports a patch for this method, accessDispatch runs it and the normal
        // body is skipped; every method here opens with the same check.
        if (PatchProxy.isSupport(new Object[]{appId, type, new Byte(forceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6434226)) {
            PatchProxy.accessDispatch(new Object[]{appId, type, new Byte(forceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6434226);
            return;
        }

        this.random = new Random();
        this.appId = appId;
        this.type = type;
        this.forceUpdate = forceUpdate;

    }

    /**
     * Returns null when MonitorConfig2.metaInfoTraceEnabled is false, so callers must null-check
     * before marking or finishing.
     */
    @Nullable
    public static MSCMetaInfoRunnableTrace create(String appId, @TaskType String type, boolean forceUpdate) {
        if (PatchProxy.isSupport(new Object[]{appId, type, new Byte(forceUpdate ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 8533052)) {
            return (MSCMetaInfoRunnableTrace) PatchProxy.accessDispatch(new Object[]{appId, type, new Byte(forceUpdate ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 8533052);
        }
        if (MonitorConfig2.metaInfoTraceEnabled) {
            return new MSCMetaInfoRunnableTrace(appId, type, forceUpdate);
        } else {
            return null;
        }

    }

    /**
     * 上报本次请求的所有metric
     */
    private void reportMetrics() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11598097)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11598097);
            return;
        }

        // The common tags are added only after sampling passes, so a dropped event builds just the
        // type-specific tags.
        Map<String, Object> metricsTag = new HashMap<>();

        String metricType;

        // Only the request type carries the source, error and force-update tags; every other type
        // reports under MSCMetaInfoCallback with just the common tags.
        if ("request".equals(type)) {
            metricType = "MSCMetaInfoRequest";
            metricsTag.put("from", source);
            metricsTag.put("error_code", errorCode);
            // Booleans are sent as 1 or 0.
            metricsTag.put("success", success ? 1 : 0);
            metricsTag.put("force_update", forceUpdate ? 1 : 0);
            if (!TextUtils.isEmpty(errorMessage)) {
                metricsTag.put("errStr", errorMessage);
            }
        } else {
            metricType = "MSCMetaInfoCallback";
        }

        // The rate is a percentage in [0,100], looked up per metric type.
        double sampleRate = MonitorConfig2.getSampleRate(metricType);
        // 按采样率过滤事件
        if (!shouldSample(sampleRate)) {
            return;
        }

        // Stored as a fraction, so a rate of 20 is tagged 0.2.
        metricsTag.put("$sr", sampleRate / 100.0);
        metricsTag.put("appId", appId);
        // Example: startTime 1000, workStartTime 1150 and endTime 1400 give queuedCost 150 and
        // workCost 250, and the reported value below is 1400 - 1000 = 400.
        metricsTag.put("queuedCost", workStartTime - startTime);
        metricsTag.put("workCost", endTime - workStartTime);

        MonitorReporter3.getInstance().reportMetric(metricType, endTime - startTime, metricsTag);
    }

    /**
     * Stamps the end time and reports immediately. With a null exception, errorCode and
     * errorMessage keep their earlier values, so a failure without an exception reports error_code
     * 0.
     */
    public void finish(boolean success, MSCLoadExeption mscLoadExeption) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), mscLoadExeption}, this, changeQuickRedirect, 6550124)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), mscLoadExeption}, this, changeQuickRedirect, 6550124);
            return;
        }
        this.endTime = System.currentTimeMillis();
        this.success = success;
        if (mscLoadExeption != null) {
            this.errorCode = mscLoadExeption.getErrCode();
            this.errorMessage = mscLoadExeption.getMessage();
        }
        reportMetrics();
    }

    /**
     * 在Runnable开始时标记时间戳
     *
     * @param source metaInfo请求发起来源
     */
    public void markWorkStart(@From int source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, 8442151)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, 8442151);
            return;
        }
        // Splits queue time from work time; source is tagged only for the request type.
        this.workStartTime = System.currentTimeMillis();
        this.source = source;
    }

    /**
     * @param sampleRate 采样率，范围为[0-100]，百分数
     * @return 本次是否上报
     */
    private boolean shouldSample(double sampleRate) {
        if (PatchProxy.isSupport(new Object[]{sampleRate}, this, changeQuickRedirect, 13939572)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{sampleRate}, this, changeQuickRedirect, 13939572);
        }

        // nextDouble lies in [0,1), so the product lies in [0,100). A rate of 0 never reports, a
        // rate of 100 always does, and a rate of 30 reports about 30% of calls.
        return random.nextDouble() * 100.0 < sampleRate;
    }

    /**
     * 标记开始时间
     */
    public void markStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8429288)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8429288);
            return;
        }
        // Base for both queuedCost and the total. If this is never called it stays 0, and
        // queuedCost and the total become raw timestamps.
        this.startTime = System.currentTimeMillis();
    }
}
