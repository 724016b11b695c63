/*
 * Records start and end marks for named page-load steps and turns the millisecond marks into
 * per-stage durations measured against a page's FFP start and end times. recordStep writes each
 * point into loadSteps using the elapsed-realtime nanosecond clock. When MRNReportHornConfig
 * enables phased duration calculation, it also writes the point into loadFFPStages using the
 * millisecond wall clock. generateFFPStageDetails snapshots loadFFPStages and maps each output
 * stage to a source step through a StageConfig, whose extractor picks the interval. It clamps the
 * three first-level stages into the FFP window, then emits durations plus a flag telling whether
 * any clamp changed a value.
 */
package com.meituan.android.mrn.monitor.pageLoadStep;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.ffp.FFPPageInfo;
import com.meituan.android.mrn.config.horn.MRNReportHornConfig;
import com.meituan.android.paladin.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PageLoadStepMonitor {
    static {
        a.c(-7504289800610540274L);
    }

    public static final String TAG_IS_PHASE_TIME_CALIBRATE = "isPhaseTimeCalibrate";
    /**
     * Nanosecond elapsed-realtime marks keyed by step, written by the three-argument recordStep
     * and read by the FFP and FSP record getters.
     */
    public Map<StepName, StepUnion> loadSteps;
    /**
     * Millisecond marks used for stage durations; it is a plain HashMap, and every shown access to
     * it happens inside a synchronized method of this object.
     */
    public Map<StepName, StepUnion> loadFFPStages;

    /**
     * Chooses the interval a stage reports, given the FFP window and the source step's raw start
     * and end; an extractor may ignore either input.
     */
    private interface StageRangeExtractor {
        StageTimestamps extract(long ffpStart, long ffpEnd, StageTimestamps originalTimestamps);
    }

    /**
     * Keeps the source step's own start and end unchanged.
     */
    public static final StageRangeExtractor DEFAULT_EXTRACTOR =
            (ffpStart, ffpEnd, original) -> new StageTimestamps(original.startTime, original.endTime);
    /**
     * With FFP start 1000 and a source step ending at 1800, the stage spans 1000 to 1800.
     */
    public static final StageRangeExtractor FFP_START_TO_TIMESTAMP_END_EXTRACTOR =
            (ffpStart, ffpEnd, original) -> new StageTimestamps(ffpStart, original.endTime);
    /**
     * With a source step ending at 3000 and FFP end 5000, the stage spans 3000 to 5000.
     */
    public static final StageRangeExtractor TIMESTAMP_END_TO_FFP_END_EXTRACTOR =
            (ffpStart, ffpEnd, original) -> new StageTimestamps(original.endTime, ffpEnd);
    /**
     * Only stages in this set are clamped into the FFP window; every other stage keeps its raw
     * interval, even if it falls outside.
     */
    public static final Set<StepName> FFP_CALIBRATE_STEPS = new HashSet<>(Arrays.asList(
            StepName.MRN_STAGE_CONTAINER_LAUNCH,
            StepName.MRN_STAGE_BIZ_LAUNCH,
            StepName.MRN_STAGE_PAGE_RENDER
    ));

    public PageLoadStepMonitor() {
        // loadSteps is concurrent, while loadFFPStages relies on the object's lock.
        loadSteps = new ConcurrentHashMap<>();
        loadFFPStages = new HashMap<>();
    }

    /**
     * A start and end pair in the same unit as the records it came from; the end may be below the
     * start.
     */
    public static class StageTimestamps {
        public long startTime;
        public long endTime;

        public StageTimestamps(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    /**
     * Links an output stage to the recorded step it is derived from and the extractor that shapes
     * that step's interval.
     */
    public static class StageConfig {
        public StepName sourceStepName;
        public StepName targetStepName;
        public StageRangeExtractor extractor;

        public StageConfig(StepName source, StepName target, StageRangeExtractor extractor) {
            sourceStepName = source;
            targetStepName = target;
            this.extractor = extractor;
        }
    }

    /**
     * Timestamps per output stage, plus whether clamping moved any start or end.
     */
    public static class TimestampCalibrationResult {
        public Map<StepName, StageTimestamps> calibratedTimestamps;
        public boolean isPhaseTimeCalibrate;

        public TimestampCalibrationResult(Map<StepName, StageTimestamps> calibratedTimestamps,
                                          boolean isPhaseTimeCalibrate) {
            this.calibratedTimestamps = calibratedTimestamps;
            this.isPhaseTimeCalibrate = isPhaseTimeCalibrate;
        }
    }

    /**
     * The three first-level stages are all clamped by FFP_CALIBRATE_STEPS. Container launch and
     * page render share their boundaries with FFP start and FFP end, so together with biz launch
     * they can tile the FFP window.
     */
    private Map<StepName, StageConfig> createStageConfigsFirstLevel() {
        Map<StepName, StageConfig> stageConfigMap = new HashMap<>(3);
        //container耗时计算: FFP开始到FRAME_LAUNCH结束
        stageConfigMap.put(StepName.MRN_STAGE_CONTAINER_LAUNCH, new StageConfig(StepName.FRAME_LAUNCH, StepName.MRN_STAGE_CONTAINER_LAUNCH, FFP_START_TO_TIMESTAMP_END_EXTRACTOR));
        //业务阶段耗时计算
        stageConfigMap.put(StepName.MRN_STAGE_BIZ_LAUNCH, new StageConfig(StepName.BIZ_LAUNCH, StepName.MRN_STAGE_BIZ_LAUNCH, DEFAULT_EXTRACTOR));
        //page_render阶段耗时 = ffp_end - BIZ_LAUNCH结束时间
        stageConfigMap.put(StepName.MRN_STAGE_PAGE_RENDER, new StageConfig(StepName.BIZ_LAUNCH, StepName.MRN_STAGE_PAGE_RENDER, TIMESTAMP_END_TO_FFP_END_EXTRACTOR));
        return stageConfigMap;
    }

    private Map<StepName, StageConfig> createStageConfigs() {
        // Copies the first-level entries and adds finer stages. Several stages read the same
        // source step, such as MRN_CONTAINER_CREATE for both route and container create, so one
        // missing step zeroes more than one stage.
        Map<StepName, StageConfig> stageConfigMap = new HashMap<>(createStageConfigsFirstLevel());
        stageConfigMap.put(StepName.MRN_STAGE_ROUTE, new StageConfig(StepName.MRN_CONTAINER_CREATE, StepName.MRN_STAGE_ROUTE, FFP_START_TO_TIMESTAMP_END_EXTRACTOR));
        stageConfigMap.put(StepName.MRN_STAGE_CONTAINER_CREATE, new StageConfig(StepName.MRN_CONTAINER_CREATE, StepName.MRN_STAGE_CONTAINER_CREATE, DEFAULT_EXTRACTOR));
        //js-bundle阶段耗时计算
        stageConfigMap.put(StepName.MRN_STAGE_ENGINE_CREATE, new StageConfig(StepName.MRN_FETCH_ENGINE, StepName.MRN_STAGE_ENGINE_CREATE, DEFAULT_EXTRACTOR));
        stageConfigMap.put(StepName.MRN_STAGE_PKG_PREPARE, new StageConfig(StepName.MRN_BUNDLE_PREPARE, StepName.MRN_STAGE_PKG_PREPARE, DEFAULT_EXTRACTOR));
        stageConfigMap.put(StepName.MRN_STAGE_PKG_INJECT, new StageConfig(StepName.MRN_BUNDLE_LOAD_SOURCE, StepName.MRN_STAGE_PKG_INJECT, DEFAULT_EXTRACTOR));
        stageConfigMap.put(StepName.MRN_STAGE_PKG_EXECUTE, new StageConfig(StepName.MRN_BUNDLE_EXECUTE, StepName.MRN_STAGE_PKG_EXECUTE, DEFAULT_EXTRACTOR));
        stageConfigMap.put(StepName.MRN_STAGE_FRAME_LAUNCH, new StageConfig(StepName.FRAME_LAUNCH, StepName.MRN_STAGE_FRAME_LAUNCH, DEFAULT_EXTRACTOR));
        return stageConfigMap;
    }

    /**
     * 生成FFP阶段详情数据
     *
     * @param pageInfo FFPPageInfo FFP页面信息
     * @return Map<String, Object> 返回FFP阶段数据
     */
    public Map<String, Object> generateFFPStageDetails(FFPPageInfo pageInfo) {
        // A null page or a null stage map yields null rather than a partial map.
        if (pageInfo == null) {
            return null;
        }

        Map<StepName, StepUnion> stageRecords = getReadOnlyStageRecords();
        if (stageRecords == null) {
            return null;
        }

        long ffpStart = pageInfo.getStartTimeMills();
        long ffpEnd = pageInfo.getEndTimeMills();
        // The full config set, so the result holds first-level and finer stages together.
        Map<StepName, StageConfig> stageConfigs = createStageConfigs();

        TimestampCalibrationResult calibratedTimestamps =
                getCalibratedTimestamps(stageRecords, stageConfigs, ffpStart, ffpEnd, FFP_CALIBRATE_STEPS);
        if (calibratedTimestamps == null || calibratedTimestamps.calibratedTimestamps == null) {
            return null;
        }

        Map<String, Object> stageDetails = new HashMap<>();
        for (Map.Entry<StepName, StageConfig> entry : stageConfigs.entrySet()) {
            if (entry == null || entry.getKey() == null || entry.getValue() == null) {
                continue;
            }

            StepName phaseName = entry.getKey();
            StageConfig config = entry.getValue();

            StageTimestamps s = calibratedTimestamps.calibratedTimestamps.get(phaseName);
            if (s == null || config == null) {
                continue;
            }
            // With FFP 1000 to 5000, FRAME_LAUNCH 1200 to 1800 and BIZ_LAUNCH 1800 to 3000,
            // container launch is 800, biz launch 1200 and page render 2000; an inverted or empty
            // interval reports 0.
            long duration = getNonNegativeDuration(s.startTime, s.endTime);
            stageDetails.put(phaseName.getStepName(), duration);
        }

        // Stored under its own key beside the durations, so readers of the map can tell clamped
        // results apart.
        stageDetails.put(TAG_IS_PHASE_TIME_CALIBRATE, calibratedTimestamps.isPhaseTimeCalibrate);

        // Two page tags are copied through under StepName keys; absent tags add no entry.
        Map<String, Object> tags = pageInfo.getTags();
        if (tags != null) {
            Object realBundleSize = tags.get("real_bundle_size");
            if (realBundleSize != null) {
                stageDetails.put(StepName.MRN_REFACTOR_INJECT_SIZE.getStepName(), realBundleSize);
            }
            Object ffpTreeViewCount = tags.get("ffp_tree_view_count");
            if (ffpTreeViewCount != null) {
                stageDetails.put(StepName.MRN_REFACTOR_TOTAL_NODE_COUNTS.getStepName(), ffpTreeViewCount);
            }
        }

        return stageDetails;
    }


    /**
     * 获取阶段校准后的时间戳数据，用于性能分析
     *
     * @param stageRecords 原始阶段记录数据
     * @param stageConfigs 阶段配置映射表
     * @param ffpStart     FFP开始时间
     * @param ffpEnd       FFP结束时间
     * @param calibrateSet 需要校准的阶段名称集合
     * @return TimestampCalibrationResult 校准后的时间戳数据及是否发生校准的标记
     */
    public TimestampCalibrationResult getCalibratedTimestamps(
            Map<StepName, StepUnion> stageRecords, Map<StepName, StageConfig> stageConfigs,
            long ffpStart, long ffpEnd, Set<StepName> calibrateSet
    ) {
        Map<StepName, StageTimestamps> calibratedTimestamps = new HashMap<>();
        boolean isPhaseTimeCalibrate = false;

        // The output holds one entry per config with a non-null key and extractor, whether or not
        // its source step was recorded.
        for (Map.Entry<StepName, StageConfig> entry : stageConfigs.entrySet()) {
            if (entry == null || entry.getKey() == null) {
                continue;
            }

            StepName phaseName = entry.getKey();
            StageConfig config = entry.getValue();

            if (config == null || config.extractor == null) {
                continue;
            }
            // A step absent from stageRecords reads as start 0 and end 0.
            StageTimestamps stepStamps = getOriginalTimestamps(stageRecords, config.sourceStepName);
            StageTimestamps timestamps = config.extractor.extract(ffpStart, ffpEnd, stepStamps);

            // A null calibrateSet disables clamping for every stage.
            boolean needCalibrate = calibrateSet != null && calibrateSet.contains(phaseName);
            if (needCalibrate) {
                StageTimestamps calibrated = calibrateTimestamps(timestamps, ffpStart, ffpEnd);
                boolean isCalibrated = isTimestampCalibrated(timestamps, calibrated);
                timestamps = calibrated;
                // The flag is sticky across the loop, so one clamped stage marks the whole result.
                if (isCalibrated) {
                    isPhaseTimeCalibrate = true; // 只要有一个阶段被校准就标记为true
                }
            }

            calibratedTimestamps.put(phaseName, timestamps);
        }

        return new TimestampCalibrationResult(calibratedTimestamps, isPhaseTimeCalibrate);
    }

    /**
     * 获取原始步骤阶段时间戳数据
     *
     * @param stageRecords 原始阶段记录数据
     * @param stepName     步骤名称
     * @return StageTimestamps 原始步骤阶段时间
     */
    private StageTimestamps getOriginalTimestamps(
            Map<StepName, StepUnion> stageRecords, StepName stepName) {
        //获取开始、结束时间点
        long startTimestamp = getStageTimeStamp(stageRecords, stepName, StepPoint.POINT_START);
        long endTimestamp = getStageTimeStamp(stageRecords, stepName, StepPoint.POINT_END);
        return new StageTimestamps(startTimestamp, endTimestamp);
    }


    /**
     * 获取一级阶段耗时
     *
     * @param pageInfo FFPPageInfo FFP页面信息
     * @return 返回一级阶段数据
     */
    public Map<StepName, StageTimestamps> getFirstLevelStageTimestamp(FFPPageInfo pageInfo) {
        // Same first-level calculation as generateFFPStageDetails, but it returns the timestamps
        // rather than durations and adds no flag or tags.
        Map<StepName, StepUnion> stageRecords = getReadOnlyStageRecords();
        if (stageRecords == null) return null;

        long ffpStartTime = pageInfo.getStartTimeMills();
        long ffpEndTime = pageInfo.getEndTimeMills();
        Map<StepName, StageConfig> stageConfigs = createStageConfigsFirstLevel();
        TimestampCalibrationResult calibratedTimestamps =
                getCalibratedTimestamps(stageRecords, stageConfigs, ffpStartTime, ffpEndTime, FFP_CALIBRATE_STEPS);

        if (calibratedTimestamps != null && calibratedTimestamps.calibratedTimestamps != null) {
            return calibratedTimestamps.calibratedTimestamps;
        }
        return null;
    }

    /**
     * 校准时间戳，确保开始时间和结束时间在FFP范围内
     *
     * @param stamps   原始时间戳
     * @param ffpStart FFP开始时间
     * @param ffpEnd   FFP结束时间
     * @return 校准后的时间戳
     */
    private StageTimestamps calibrateTimestamps(
            @NonNull StageTimestamps stamps, long ffpStart, long ffpEnd) {
        // Start and end are clamped independently, so a step lying wholly before FFP start
        // collapses to FFP start and FFP start.
        long calibratedStart = calibrateStageTime(ffpStart, ffpEnd, stamps.startTime);
        long calibratedEnd = calibrateStageTime(ffpStart, ffpEnd, stamps.endTime);
        return new StageTimestamps(calibratedStart, calibratedEnd);
    }

    private long calibrateStageTime(long ffpStart, long ffpEnd, long originalTime) {
        // With a window of 1000 to 5000, 900 becomes 1000, 5200 becomes 5000 and 3000 is kept.
        if (originalTime >= ffpStart && originalTime <= ffpEnd) {
            return originalTime;
        }
        return originalTime < ffpStart ? ffpStart : ffpEnd;
    }

    /**
     * 获取非负的耗时值（如果endTime小于startTime，返回0）.
     */
    private long getNonNegativeDuration(long startTime, long endTime) {
        // Equal or inverted times both give 0, so a stage whose end was never recorded, and is
        // therefore 0, reports no time.
        if (startTime >= endTime) {
            return 0L;
        }
        return endTime - startTime;
    }

    /**
     * 判断时间戳是否被校准
     *
     * @param stamps  校准前的时间戳
     * @param stamps1 校准后的时间戳
     * @return 两者均非空且开始或结束时间不同时返回true
     */
    private boolean isTimestampCalibrated(StageTimestamps stamps, StageTimestamps stamps1) {
        // Values are compared, not identity, so a freshly built but equal pair counts as
        // unchanged.
        return stamps != null && stamps1 != null &&
                (stamps.startTime != stamps1.startTime || stamps.endTime != stamps1.endTime);
    }

    /**
     * Only the millisecond stage marks are cleared; loadSteps is left as is.
     */
    public synchronized void clearFFPStagesMap() {
        if (loadFFPStages != null) {
            loadFFPStages.clear();
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Silent Fail
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取FFP阶段的只读记录
     *
     * @return Map<StepName, StepUnion>
     */
    public synchronized Map<StepName, StepUnion> getReadOnlyStageRecords() {
        // When the switch is off, an empty map is returned, so every stage then reads start 0 and
        // end 0.
        if (!MRNReportHornConfig.INSTANCE.enablePhasedDurationCalculate()) {
            return new HashMap<>();
        }
        // Each non-null entry's clone() result is stored, and the map is handed out wrapped
        // read-only.
        Map<StepName, StepUnion> recordsMap = new LinkedHashMap<>();
        try {
            for (Map.Entry<StepName, StepUnion> entry : loadFFPStages.entrySet()) {
                StepUnion stepUnion = entry.getValue();
                if (stepUnion != null) {
                    recordsMap.put(entry.getKey(), stepUnion.clone());
                }
            }
        } catch (Exception e) {
            // An exception mid-copy is printed and the entries copied so far are still returned.
            e.printStackTrace();
        }
        return Collections.unmodifiableMap(recordsMap);
    }

    /**
     * Yields 0 for a null map, step or point, for a step with no record, and for a point other
     * than start or end.
     */
    private long getStageTimeStamp(Map<StepName, StepUnion> stageRecords, StepName stepName, StepPoint stepPoint) {
        if (stageRecords != null && stepName != null && stepPoint != null) {
            StepUnion stepUnion = stageRecords.get(stepName);
            if (stepUnion == null) {
                return 0L;
            }
            if (stepPoint == StepPoint.POINT_START) {
                return stepUnion.startTime;
            }
            if (stepPoint == StepPoint.POINT_END) {
                return stepUnion.endTime;
            }
        }
        return 0L;
    }

    /**
     * Only steps with both marks positive and the end not before the start are exported. A step
     * named X gives key "X+" for its start and "X-" for its end, using the name's string form.
     */
    public synchronized HashMap<String, Object> getStepRecordsForFFP() {
        HashMap<String, Object> hashMap = new HashMap<>();
        try {
            for (Map.Entry<StepName, StepUnion> entry : this.loadSteps.entrySet()) {
                StepUnion stepUnion = entry.getValue();
                if (stepUnion != null && stepUnion.stepName != null
                        && stepUnion.startTime > 0
                        && stepUnion.endTime > 0
                        && stepUnion.endTime >= stepUnion.startTime) {
                    hashMap.put(String.format("%s+", stepUnion.stepName), stepUnion.startTime);
                    hashMap.put(String.format("%s-", stepUnion.stepName), stepUnion.endTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Applies the same validity filter as getStepRecordsForFFP but returns clone() results of
     * whole records in a list.
     */
    public synchronized ArrayList<StepUnion> getStepRecordsForFSP() {
        ArrayList<StepUnion> arrayList = new ArrayList<>();
        try {
            for (Map.Entry<StepName, StepUnion> entry : this.loadSteps.entrySet()) {
                StepUnion stepUnion = entry.getValue();
                if (stepUnion != null && stepUnion.stepName != null
                        && stepUnion.startTime > 0
                        && stepUnion.endTime > 0
                        && stepUnion.endTime >= stepUnion.startTime) {
                    arrayList.add(stepUnion.clone());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * The first point for a step creates its record, start and end may arrive in either order, and
     * a repeated point overwrites the earlier time. A null point throws in the switch, and the
     * exception is caught and printed.
     */
    public synchronized void recordFFPStage(StepName stepName, StepPoint point, long pointTime) {
        if (!MRNReportHornConfig.INSTANCE.enablePhasedDurationCalculate()) {
            return;
        }
        try {
            StepUnion stepUnion = this.loadFFPStages.get(stepName);
            if (stepUnion == null) {
                stepUnion = new StepUnion();
                this.loadFFPStages.put(stepName, stepUnion);
            }
            stepUnion.stepName = stepName;
            switch (point) {
                case POINT_START:
                    stepUnion.startTime = pointTime;
                    break;
                case POINT_END:
                    stepUnion.endTime = pointTime;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two maps use different clocks: nanosecond elapsed realtime for loadSteps and millisecond
     * wall time for the stage marks that the FFP durations are computed from.
     */
    public void recordStep(StepName stepName, StepPoint point) {
        recordStep(stepName, point, SystemClock.elapsedRealtimeNanos());
        //额外添加一个毫秒级别的记录
        if (MRNReportHornConfig.INSTANCE.enablePhasedDurationCalculate()) {
            recordFFPStage(stepName, point, System.currentTimeMillis());
        }
    }

    /**
     * The caller supplies the time, so its unit is whatever the caller uses; the single-argument
     * recordStep above passes nanoseconds.
     */
    public synchronized void recordStep(StepName stepName, StepPoint point, long pointTime) {
        try {
            StepUnion stepUnion = this.loadSteps.get(stepName);
            if (stepUnion == null) {
                stepUnion = new StepUnion();
                this.loadSteps.put(stepName, stepUnion);
            }
            stepUnion.stepName = stepName;
            switch (point) {
                case POINT_START:
                    stepUnion.startTime = pointTime;
                    break;
                case POINT_END:
                    stepUnion.endTime = pointTime;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
