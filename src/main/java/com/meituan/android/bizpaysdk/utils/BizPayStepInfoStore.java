package com.meituan.android.bizpaysdk.utils;

import android.text.TextUtils;

import com.meituan.android.bizpaysdk.model.MTBizPayStepInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the payment steps reported for each session, keyed by their step code (errorCode), so
 * that a later result can look up what a step reported. A newer step with the same code replaces
 * the older one.
 */
public class BizPayStepInfoStore {

    private static final LazySingleton<BizPayStepInfoStore> INSTANCE = new LazySingleton<BizPayStepInfoStore>() {
        @Override
        protected BizPayStepInfoStore create() {
            return new BizPayStepInfoStore();
        }
    };

    private final Map<String, Map<Integer, MTBizPayStepInfo>> steps = new HashMap<>();

    public static BizPayStepInfoStore getInstance() {
        return INSTANCE.get();
    }

    /**
     * Steps without a session id are not kept.
     */
    public synchronized void updateStep(MTBizPayStepInfo info) {
        if (info == null || TextUtils.isEmpty(info.getSessionId())) {
            return;
        }
        Map<Integer, MTBizPayStepInfo> sessionSteps = steps.get(info.getSessionId());
        if (sessionSteps == null) {
            sessionSteps = new HashMap<>();
            steps.put(info.getSessionId(), sessionSteps);
        }
        sessionSteps.put(info.getErrorCode(), info);
    }

    /**
     * The step of the session with the given code, or defaultValue when none was reported.
     */
    public synchronized Object getStepInfo(String sessionId, int code, Object defaultValue) {
        Map<Integer, MTBizPayStepInfo> sessionSteps = sessionId == null ? null : steps.get(sessionId);
        MTBizPayStepInfo info = sessionSteps == null ? null : sessionSteps.get(code);
        return info != null ? info : defaultValue;
    }
}
