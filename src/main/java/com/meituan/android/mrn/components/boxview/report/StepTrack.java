/*
 * Times named Box loading and rendering steps in milliseconds and hands them out as a map for
 * reporting. Each step takes two addStep calls with the same key: the first stores a timestamp,
 * and the second replaces it with the elapsed duration. A duration above STEP_THRESHOLD flags the
 * whole track as invalid. getAllSteps copies the collected values and adds the total time since
 * construction or the last clear, plus the invalid flag as 1 or 0. Whether anything is recorded at
 * all is fixed at construction from the config switch.
 */
package com.meituan.android.mrn.components.boxview.report;

import com.meituan.android.mrn.config.horn.MRNBoxHornConfig;
import com.meituan.android.paladin.Paladin;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Box 加载/渲染 步骤信息 (单位均为 ms) */
public class StepTrack {

    /**
     * Keys passed to addStep. The last two are written by getAllSteps, so a step recorded under
     * either of them is overwritten in the result.
     */
    public static final String STEP_PREPARE_CONFIG = "prepare_config";
    public static final String STEP_PARSE_CONFIG = "parse_config";
    public static final String STEP_CREATE_ENGINE = "create_engine";
    public static final String STEP_JS_BUNDLE_LOAD = "js_bundle_load";
    public static final String STEP_JS_EXEC = "js_exec";
    public static final String STEP_JS_BUNDLE_INIT = "js_bundle_init";
    public static final String STEP_JS_EXEC_INNER = "js_exec_inner";
    public static final String STEP_JS2THREAD = "js_to_thread";
    public static final String STEP_THREAD2JS = "thread_to_js";
    public static final String STEP_JS_CAL_INIT_DATA = "js_calc_initial_data";
    public static final String STEP_JS_PARSE_DSL = "js_parse_dsl";
    public static final String STEP_JS_TO_OBJ = "js_to_object";
    public static final String STEP_PARSE_DSL = "parse_dsl";
    public static final String STEP_NATIVE_RECEIVE_RESULT = "native_receive_js_result";
    public static final String STEP_GET_DATA = "get_data";
    public static final String STEP_CREATE_VIEW = "create_view";
    public static final String STEP_GET_VIEW_TREE = "get_view_tree";
    public static final String STEP_CREATE_SHADOW_NODE = "create_shadow_node";
    public static final String STEP_ADJUST_SHADOW_NODE = "adjust_shadow_node";
    public static final String STEP_YOGA_CALCULATE = "yoga_calculate";
    public static final String STEP_YOGA_AND_CREATE_VIEW = "yoga_and_create_view";
    public static final String STEP_HAVE_INVALID = "have_invalid_step";
    public static final String STEP_TOTAL = "total_time";

    /**
     * 过滤明显不合理的数据
     */
    public static final long STEP_THRESHOLD = 1000 * 30;

    /** execute js */
    public static long execEvaluate = 0;

    /** result come back */
    public static long receiveEvaluateResult = 0;

    static {
        Paladin.record(-2965223057557058387L);
    }

    /**
     * Read once in the constructor. When false, addStep ignores every call and getAllSteps returns
     * null.
     */
    public boolean enableReport;
    /**
     * Maps each step key to its start timestamp until the second addStep call, then to its
     * duration. ConcurrentHashMap rejects null keys, so a null key throws.
     */
    public Map<String, Long> mSteps;
    public volatile boolean mHasInvalidStep;
    public long mStartTime;

    public StepTrack() {
        mSteps = new ConcurrentHashMap<>(32);
        mHasInvalidStep = false;
        mStartTime = System.currentTimeMillis();
        enableReport = MRNBoxHornConfig.INSTANCE.enableReportStepTimes();
    }

    /**
     * Null-tolerant wrapper, so code holding an optional track can call it without checking it
     * first.
     */
    public static void addStep(StepTrack stepTrack, String key, long time) {
        if (stepTrack != null) {
            stepTrack.addStep(key, time);
        }
    }

    public void addStep(String key, long time) {
        if (!enableReport) {
            return;
        }
        // A missing entry and a stored value of 0 both count as no start, so the call opens the
        // step. Example: addStep("js_exec", 1000) stores 1000, then addStep("js_exec", 1250)
        // stores 250.
        Long startTime = mSteps.get(key);
        if (startTime != null && startTime > 0) {
            long duration = time - startTime;
            mSteps.put(key, duration);
            // A duration over 30000 ms marks the whole track invalid, but the duration itself is
            // still kept.
            if (duration > STEP_THRESHOLD) {
                mHasInvalidStep = true;
            }
        } else {
            mSteps.put(key, time);
        }
    }

    /**
     * Drops all steps and restarts the total-time clock. mHasInvalidStep keeps its current value.
     */
    public void clear() {
        mSteps.clear();
        mStartTime = System.currentTimeMillis();
    }

    public Map<String, Long> getAllSteps(long endTime) {
        if (!enableReport) {
            return null;
        }
        // Works on a copy, so the returned map can be changed while the live steps keep growing.
        // Example: mStartTime 5000 and endTime 5800 give total_time 800.
        Map<String, Long> result = new HashMap<>(mSteps.size() + 2);
        result.putAll(mSteps);
        result.put(STEP_TOTAL, endTime - mStartTime);
        result.put(STEP_HAVE_INVALID, mHasInvalidStep ? 1L : 0L);
        return result;
    }
}
