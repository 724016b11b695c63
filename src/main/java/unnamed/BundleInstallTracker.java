/*
 * Records the timing and outcome of one bundle installation and of its named steps, then turns
 * them into sampled metric events or an InstallationTimeInfo summary. A caller creates an instance
 * through create, fills in bundle details, brackets each step with startStep and completeStep, and
 * ends with markSucceeded or markFailed. Those last two stamp the overall end time.
 * reportStatistics and buildInstallationTimeInfo only read the collected state, so they give
 * meaningful totals only after one of those two has run. All state lives in public fields and in
 * the stepRecords map keyed by step name, shared by every method of the instance.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.bundle.service.entity.CDNConfigEntity;
import com.sankuai.meituan.bundle.service.entity.InstallationTimeInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Bundle安装数据统计器，记录各步骤耗时
 * 用于收集Bundle安装过程中各个阶段的性能数据
 */
public class BundleInstallTracker {
    /**
     * Every method first asks PatchProxy whether it supports a replacement for that method; when
     * isSupport returns true the call is handed to accessDispatch and the body that follows is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int INITIAL_CAPACITY = 5;

    /**
     * One timed step. startTime is set by startStep, while endTime, success and errorCode are set
     * by completeStep, markFailed or markSucceeded; unzipType is set only through setStepUnzipType
     * and read only for the "L9UnzipTime" step.
     */
    public static class StepRecord {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String stepName;
        public long startTime;
        public long endTime;
        public boolean success;
        public int errorCode;
        public String reason;
        public String unzipType; // L9解压类型
        /**
         * Both ends are taken from System.currentTimeMillis by this class's methods, so the
         * difference is in milliseconds.
         */
        public long getDuration() {
            return endTime - startTime;
        }
    }

    // 基本信息
    public String bizId;
    public String taskType;
    public String bundleName;
    public String bundleVersion;
    public String scene;
    public String packageIdentifier;
    public boolean isBringToFront;

    // 总体时间记录
    public long startTime;
    /**
     * endTime is stamped by markSucceeded or markFailed; startTime is not assigned by any method
     * of this class, so the total computed as endTime minus startTime depends on whatever value
     * the public field holds.
     */
    public long endTime;

    // 统计结果
    public boolean success;
    public int errorCode;
    public boolean isCached;
    public String reason;
    public long receivedSize; // 接收大小，用于TotalTime和DownloadTime统计
    public boolean isMerged; // 是否被合并，用于TotalTime和DownloadTime统计

    // 各步骤记录
    public Map<String, StepRecord> stepRecords;

    // 采样率控制
    public Random random;

    static {
        com.meituan.android.paladin.a.c(-8740883464378935220L);
    }

    /**
     * Only bizId and taskType are set here; bundle name, version and package identifier come later
     * from setBundleInfo, and scene is a public field.
     */
    public BundleInstallTracker(String bizId, String taskType) {
        Object[] args = {bizId, taskType};
        ChangeQuickRedirect redirect = BundleInstallTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6540615)) {
            PatchProxy.accessDispatch(args, this, redirect, 6540615);
            return;
        }
        // The capacity of 5 matches the five step names that buildInstallationTimeInfo reads.
        stepRecords = new HashMap<>(INITIAL_CAPACITY);
        // Each tracker has its own Random, so its sampling draws do not depend on other trackers.
        random = new Random();
        this.bizId = bizId;
        this.taskType = taskType;
    }

    /**
     * 获取步骤耗时
     */
    private long getStepDuration(String stepName) {
        Object[] args = {stepName};
        ChangeQuickRedirect redirect = BundleInstallTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5484976)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, 5484976);
        }
        // A step with no record yields 0 instead of failing, so the summary shows 0 for any step
        // that was never started.
        StepRecord record = stepRecords.get(stepName);
        return record == null ? 0L : record.getDuration();
    }

    /**
     * 判断指定事件是否需要上报（采样控制）
     */
    private boolean shouldSample(String eventName, Map<String, Double> sampleRates) {
        Object[] args = {eventName, sampleRates};
        ChangeQuickRedirect redirect = BundleInstallTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9407619)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 9407619);
        }
        // 参数校验：空值或空Map直接返回false，不进行采样
        if (TextUtils.isEmpty(eventName) || sampleRates == null || sampleRates.isEmpty()) {
            return false;
        }
        
        Double sampleRate = sampleRates.get(eventName);
        if (sampleRate == null) {
            return false; // 未配置采样率视为不采样
        }
        // nextDouble is uniform in [0, 1). A rate of 0.25 reports about one event in four, a rate
        // of 1 or more reports every time, and a rate of 0 or less never reports. Each call draws
        // anew, so TotalTime and every step are sampled independently.
        return random.nextDouble() < sampleRate;
    }

    /**
     * 标记当前步骤失败
     * @param currentStepName 当前步骤名称
     * @param errorCode 错误码
     * @param reason 失败原因
     */
    public void markFailed(String currentStepName, int errorCode, String reason) {
        Object[] args = {currentStepName, new Integer(errorCode), reason};
        ChangeQuickRedirect redirect = BundleInstallTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13265383)) {
            PatchProxy.accessDispatch(args, this, redirect, 13265383);
            return;
        }
        // One timestamp is shared, so the overall end and the failing step's end are identical.
        long failTime = System.currentTimeMillis();
        this.success = false;
        this.errorCode = errorCode;
        this.reason = reason;
        this.endTime = failTime;

        // 如果指定了步骤名称，也在该步骤中记录失败
        if (!TextUtils.isEmpty(currentStepName)) {
            StepRecord stepRecord = stepRecords.get(currentStepName);
            if (stepRecord != null) {
                stepRecord.success = false;
                stepRecord.errorCode = errorCode;
                stepRecord.reason = reason;
                stepRecord.endTime = failTime;
            }
        }
    }

    /**
     * 上报各阶段和总体耗时数据
     */
    public void reportStatistics() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BundleInstallTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9817360)) {
            PatchProxy.accessDispatch(args, this, redirect, 9817360);
            return;
        }
        // Nothing is reported unless the CDN config supplies a non-empty sampleRates map.
        // shouldSample repeats that check per event, but this exit skips building the tags at all.
        CDNConfigEntity cdnConfig = BundleConfigProvider.getCdnConfig();

        if (cdnConfig == null) {
            return;
        }

        Map<String, Double> sampleRates = cdnConfig.sampleRates;
        if (sampleRates == null || sampleRates.isEmpty()) {
            return;
        }

        // 构建公共标签
        Map<String, String> commonTags = new HashMap<>(7);
        commonTags.put("bizId", String.valueOf(this.bizId));
        commonTags.put("taskType", String.valueOf(this.taskType));
        commonTags.put("bundleName", String.valueOf(this.bundleName));
        commonTags.put("bundleVersion", String.valueOf(this.bundleVersion));
        commonTags.put("scene", String.valueOf(this.scene));
        commonTags.put("packageIdentifier", String.valueOf(this.packageIdentifier));
        commonTags.put("isBringToFront", this.isBringToFront ? "1" : "0");

        // 上报总体耗时
        if (shouldSample("TotalTime", sampleRates)) {
            // TotalTime carries the overall outcome plus the cache, merge and size values, and its
            // reported value is endTime minus startTime.
            Map<String, String> globalTags = new HashMap<>(commonTags);
            globalTags.put("step", "TotalTime");
            globalTags.put("isCached", this.isCached ? "1" : "0");
            globalTags.put("isMerged", this.isMerged ? "1" : "0");
            globalTags.put("errorCode", String.valueOf(this.errorCode));
            globalTags.put("success", this.success ? "1" : "0");
            globalTags.put("receivedSize", String.valueOf(this.receivedSize));

            // reason is added only when non-empty, so events without one have no reason key at
            // all. An earlier failure reason is not cleared by markSucceeded and would still be
            // sent here.
            if (!TextUtils.isEmpty(this.reason)) {
                globalTags.put("reason", this.reason);
            }

            StatisticsReporter.report("bundleInstallStatistics", globalTags, endTime - startTime);
        }

        // 上报各步骤耗时
        for (Map.Entry<String, StepRecord> entry : stepRecords.entrySet()) {
            // 防御式编程：验证数据结构
            if (entry == null || TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null) {
                continue;
            }

            // HashMap iteration order is unspecified, so the step events are reported in no fixed
            // order.
            String stepKey = entry.getKey();
            // Both unzip steps share the sample rate configured under "UnzipTime", and below they
            // are reported under that same step name with an unzipType tag to tell them apart.
            String eventKey = "L9UnzipTime".equals(stepKey) || "L0UnzipTime".equals(stepKey) ? "UnzipTime" : stepKey;
            if (!shouldSample(eventKey, sampleRates)) {
                continue;
            }

            Map<String, String> stepTags = new HashMap<>(commonTags);
            StepRecord stepRecord = entry.getValue();
            String finalStepName = stepKey;
            // Example: an L9UnzipTime record whose unzipType is "br" goes out as step "UnzipTime"
            // with unzipType "L9Br". Any other or missing type gives "L9", and L0UnzipTime always
            // gives "L0".
            boolean isL9Unzip = "L9UnzipTime".equals(stepKey);
            if (isL9Unzip) {
                finalStepName = "UnzipTime";
                String unzipType = TextUtils.equals("br", stepRecord.unzipType) ? "L9Br" : "L9";
                stepTags.put("unzipType", unzipType);
            } else if ("L0UnzipTime".equals(stepKey)) {
                finalStepName = "UnzipTime";
                stepTags.put("unzipType", "L0");
            } else if ("DownloadTime".equals(stepKey)) {
                stepTags.put("isCached", isCached ? "1" : "0");
                stepTags.put("isMerged", isMerged ? "1" : "0");
                stepTags.put("receivedSize", String.valueOf(receivedSize));
            }
            stepTags.put("step", finalStepName);
            // Step tags use the step's own errorCode and success, which stay 0 and false for a
            // step that was started but never ended.
            stepTags.put("errorCode", String.valueOf(stepRecord.errorCode));
            stepTags.put("success", stepRecord.success ? "1" : "0");

            if (!TextUtils.isEmpty(stepRecord.reason)) {
                stepTags.put("reason", stepRecord.reason);
            }

            // The value is the step's own duration rather than the overall total.
            StatisticsReporter.report("bundleInstallStatistics", stepTags, stepRecord.getDuration());
        }
    }

    /**
     * 设置Bundle基本信息
     */
    public void setBundleInfo(String bundleName, String bundleVersion, String packageIdentifier) {
        // Plain setter; a null argument later shows up as the text "null" in the report tags.
        this.bundleName = bundleName;
        this.bundleVersion = bundleVersion;
        this.packageIdentifier = packageIdentifier;
    }

    /**
     * 开始记录指定步骤
     * @param stepName 步骤名称
     */
    public void startStep(String stepName) {
        Object[] args = {stepName};
        ChangeQuickRedirect redirect = BundleInstallTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5848839)) {
            PatchProxy.accessDispatch(args, this, redirect, 5848839);
            return;
        }
        // 参数校验：空值直接返回，不记录无效步骤
        if (TextUtils.isEmpty(stepName)) {
            return;
        }
        
        // Starting a name again replaces its previous record, so only the latest attempt of a step
        // is timed and reported.
        StepRecord stepRecord = new StepRecord();
        stepRecord.stepName = stepName;
        stepRecord.startTime = System.currentTimeMillis();
        stepRecords.put(stepName, stepRecord);
    }

    /**
     * 完成指定步骤
     * @param stepName 步骤名称
     */
    public void completeStep(String stepName) {
        Object[] args = {stepName};
        ChangeQuickRedirect redirect = BundleInstallTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 901239)) {
            PatchProxy.accessDispatch(args, this, redirect, 901239);
            return;
        }
        // 参数校验：空值直接返回
        if (TextUtils.isEmpty(stepName)) {
            return;
        }
        
        long completeTime = System.currentTimeMillis();
        // Completing a step that was never started is ignored. Completing overwrites a failure set
        // earlier by markFailed for that step, but leaves that step's reason in place.
        StepRecord stepRecord = stepRecords.get(stepName);
        if (stepRecord == null) {
            return;
        }

        stepRecord.success = true;
        stepRecord.errorCode = 0;
        stepRecord.endTime = completeTime;
    }

    /**
     * 标记安装成功
     * @param currentStepName 当前步骤名称
     * @param isCached 是否从缓存安装
     */
    public void markSucceeded(String currentStepName, boolean isCached) {
        Object[] args = {currentStepName, new Byte(isCached ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = BundleInstallTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9459535)) {
            PatchProxy.accessDispatch(args, this, redirect, 9459535);
            return;
        }
        // As in markFailed, one timestamp serves both the overall end and the step end.
        long successTime = System.currentTimeMillis();
        this.success = true;
        this.errorCode = 0;
        this.isCached = isCached;
        this.endTime = successTime;

        // 如果指定了步骤名称，也在该步骤中记录成功
        if (!TextUtils.isEmpty(currentStepName)) {
            StepRecord stepRecord = stepRecords.get(currentStepName);
            // A step already marked successful keeps its own earlier endTime, so a step finished
            // through completeStep is not stretched to the overall end.
            if (stepRecord != null && !stepRecord.success) {
                stepRecord.success = true;
                stepRecord.endTime = successTime;
                stepRecord.errorCode = 0;
            }
        }
    }

    /**
     * 设置L9解压类型
     * @param taskName 任务名称
     * @param unzipType 解压类型
     */
    public void setStepUnzipType(String taskName, String unzipType) {
        Object[] args = {taskName, unzipType};
        ChangeQuickRedirect redirect = BundleInstallTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2179167)) {
            PatchProxy.accessDispatch(args, this, redirect, 2179167);
            return;
        }
        // 参数校验：空值或空字符串直接返回，不记录无效的解压类型
        if (TextUtils.isEmpty(taskName) || TextUtils.isEmpty(unzipType)) {
            return;
        }
        
        // Only a step that has already been started can receive a type; reportStatistics reads it
        // only for L9UnzipTime and compares it with "br".
        StepRecord stepRecord = stepRecords.get(taskName);
        if (stepRecord == null) {
            return;
        }
        stepRecord.unzipType = unzipType;
    }

    /**
     * 构建 InstallationTimeInfo
     */
    public InstallationTimeInfo buildInstallationTimeInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BundleInstallTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14715117)) {
            return (InstallationTimeInfo) PatchProxy.accessDispatch(args, this, redirect, 14715117);
        }
        InstallationTimeInfo installationTimeInfo = new InstallationTimeInfo();
        installationTimeInfo.taskType = this.taskType;
        installationTimeInfo.bundleName = this.bundleName;
        installationTimeInfo.bundleVersion = this.bundleVersion;
        installationTimeInfo.downloadSize = this.receivedSize;
        installationTimeInfo.isCached = this.isCached;
        installationTimeInfo.isMerged = this.isMerged;
        // The total uses the same endTime minus startTime as the TotalTime event.
        installationTimeInfo.totalInstallationTime = this.endTime - this.startTime;

        // Each missing step comes back as 0 through getStepDuration.
        installationTimeInfo.queueingTime = getStepDuration("QueueingTime");
        installationTimeInfo.downloadTime = getStepDuration("DownloadTime");
        installationTimeInfo.unzipL0Time = getStepDuration("L0UnzipTime");
        installationTimeInfo.unzipL9Time = getStepDuration("L9UnzipTime");
        installationTimeInfo.patchTime = getStepDuration("PatchTime");

        // When L9UnzipTime was never started, unzipL9Type keeps whatever default
        // InstallationTimeInfo gives it.
        StepRecord l9Record = stepRecords.get("L9UnzipTime");
        if (l9Record != null) {
            installationTimeInfo.unzipL9Type = l9Record.unzipType;
        }

        return installationTimeInfo;
    }

    /**
     * 创建数据统计器
     * @return 新的数据统计器实例
     */
    public static BundleInstallTracker create(String bizId, String taskType) {
        Object[] args = {bizId, taskType};
        ChangeQuickRedirect redirect = BundleInstallTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5923720)) {
            return (BundleInstallTracker) PatchProxy.accessDispatch(args, null, redirect, 5923720);
        }
        return new BundleInstallTracker(bizId, taskType);
    }
}
