/*
 * Validates a report request and sends it as one real-time log through Babel. invoke returns
 * DEFAULT_FAIL at the first failed check: a null param, an optional Horn switch that is missing or
 * false, an empty tag, or empty options. When a context is given, it also fails if the current MRN
 * instance or its bundle is missing. Otherwise it copies the options, adds page, bundle and
 * container fields, builds the Log and returns DEFAULT_SUCC.
 */
package com.meituan.android.mrn.services;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.mrn.base.service.IMrnService;
import com.meituan.android.mrn.base.service.babel.MrnBabelReportParam;
import com.meituan.android.mrn.base.service.babel.MrnBabelReportParamExtra;
import com.meituan.android.mrn.base.service.babel.MrnBabelReportResult;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.utils.MRNEngineUtils;
import com.meituan.android.paladin.a;

import java.util.HashMap;
import java.util.Map;

public class MrnBabelReportService implements IMrnService<MrnBabelReportParam<MrnBabelReportParamExtra>, MrnBabelReportResult<?>> {
    public static final String TAG = "MrnBabelReportService";
    /**
     * Used as the channel whenever the param gives an empty one.
     */
    public static final String DEFAULT_REPORT_CHANNEL = "prism-report-mrn";
    public static final String CONTAINER_NAME = "MRN";

    static {
        a.c(1894424598118575792L);
    }

    @Override
    public MrnBabelReportResult<?> invoke(MrnBabelReportParam<MrnBabelReportParamExtra> param) {
        if (param == null) {
            FLog.i(TAG, "invoke: param为null");
            return MrnBabelReportResult.DEFAULT_FAIL;
        }
        // The Horn check applies only when a key is set; a key whose value is absent or not true
        // blocks the report.
        if (!TextUtils.isEmpty(param.getHornKey())) {
            Boolean reportSwitch = MRNFeatureConfigManager.INSTANCE.getValueSafely(param.getHornKey(), Boolean.class);
            if (reportSwitch == null || !reportSwitch) {
                FLog.i(TAG, "invoke: Horn关闭");
                return MrnBabelReportResult.DEFAULT_FAIL;
            }
        }
        if (TextUtils.isEmpty(param.getTag())) {
            FLog.i(TAG, "invoke: Tag参数非法");
            return MrnBabelReportResult.DEFAULT_FAIL;
        }
        String channel = !TextUtils.isEmpty(param.getChannel()) ? param.getChannel() : DEFAULT_REPORT_CHANNEL;
        if (param.getOptions().size() == 0) {
            FLog.i(TAG, "invoke: Options参数非法");
            return MrnBabelReportResult.DEFAULT_FAIL;
        }
        // Reports a copy, so the fields added below don't touch the caller's options map. They
        // also overwrite any option that uses the same name.
        Map<String, Object> reportMap = new HashMap<>(param.getOptions());
        // Without a context, the report carries only the caller's options plus containerName and
        // env.
        if (param.getContext() != null) {
            MRNInstance mInstance = MRNEngineUtils.getCurrentMRNInstance(param.getContext());
            if (mInstance == null) {
                FLog.i(TAG, "invoke: 引擎状态异常");
                return MrnBabelReportResult.DEFAULT_FAIL;
            }
            MRNBundle bundle = mInstance.bundle;
            if (bundle == null) {
                FLog.i(TAG, "invoke: 引擎状态异常");
                return MrnBabelReportResult.DEFAULT_FAIL;
            }
            Activity currentActivity = param.getContext().getCurrentActivity();
            // The page URL falls back to "" when there is no current activity or no intent.
            String url = currentActivity != null && currentActivity.getIntent() != null ? currentActivity.getIntent().getDataString() : "";
            reportMap.put("portal_url", url);
            reportMap.put("component_name", mInstance.currentModuleName);
            reportMap.put("bundle_name", bundle.name);
            reportMap.put("bundle_version", bundle.version);
            reportMap.put("mrn_version", bundle.rnVersion);
        }
        reportMap.put("containerName", CONTAINER_NAME);
        reportMap.put("env", Environments.getApkOnlineString());
        // The builder receives an empty string as its first argument; the tag, the fields and the
        // channel are all set through the builder calls.
        Log log = new Log.Builder("")
                .tag(param.getTag())
                .optional(reportMap)
                .reportChannel(channel)
                .build();
        // Success is returned as soon as logRT has been called; delivery itself is not checked.
        Babel.logRT(log);
        return MrnBabelReportResult.DEFAULT_SUCC;
    }
}
