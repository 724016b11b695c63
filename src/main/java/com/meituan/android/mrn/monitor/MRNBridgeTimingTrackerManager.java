/*
 * Records bridge stage events. Each call with a non-empty stage is logged locally and then
 * forwarded to Sniffer. For the three bridge sub-types declared here, forwarding also needs that
 * sub-type's Horn config switch to be on for the given stage. normal handles ordinary events at
 * info level, and smell handles failures at error level with a code and message. The getBundleName
 * helpers supply the bundle name that callers pass as the third field, or null when no instance or
 * bundle is found.
 */
package com.meituan.android.mrn.monitor;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.mrn.config.horn.MRNBridgeTimingTrackerHornConfig;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.utils.MRNEngineUtils;
import com.meituan.android.paladin.b;

/**
 * MRN bridge 各阶段埋点，按 Horn 配置决定是否通过 Sniffer 上报
 */
public class MRNBridgeTimingTrackerManager {

    public static final String TAG = "MRNBridgeTimingTrackerManager";

    /**
     * These three sub-types are gated by a per-type Horn switch; any other innerType value
     * bypasses the switch.
     */
    public final static String SUBTAG_OPENURL = "mrn_bridge_openUrl";
    public final static String SUBTAG_SETRESULT = "mrn_bridge_setResult";
    public final static String SUBTAG_ONACTIVITYRESULT = "mrn_bridge_onActivityResult";

    static {
        b.a(8664198741837946120L);
    }

    /**
     * Returns null when the instance or its bundle is null.
     */
    public static String getBundleName(MRNInstance instance) {
        return (instance != null && instance.bundle != null) ? instance.bundle.name : null;
    }

    /**
     * Looks up the instance that owns the context, then applies the same null rule as the overload
     * above.
     */
    public static String getBundleName(ReactContext reactContext) {
        MRNInstance mrnInstance = MRNEngineUtils.getMRNInstanceByReactContext(reactContext);
        return (mrnInstance != null && mrnInstance.bundle != null) ? mrnInstance.bundle.name : null;
    }

    /**
     * 关键各阶段埋点
     * @param stage 上报的第一个字段，同时用于 Horn 开关判断，为空时不上报
     * @param innerType 埋点子类型，如：mrn_bridge_openUrl、mrn_bridge_setResult、mrn_bridge_onActivityResult，其它取值不经开关判断直接上报
     * @param bundleName 透传给 Sniffer 的第三个字段
     */
    public static void normal(String stage, String innerType, String bundleName) {
        if (stage == null || TextUtils.equals(stage, "")) {
            return;
        }
        // Logging happens before the switch check, so the local log also shows events that Horn
        // keeps away from Sniffer.
        FLog.i(TAG, String.format("[%s] %s: %s", stage, innerType, bundleName));
        // For example, stage "load" with innerType mrn_bridge_setResult reaches Sniffer only if
        // enableTimingTrackerSetResult("load") returns true, while innerType "custom" is sent at
        // once.
        switch (innerType) {
            case SUBTAG_OPENURL:
                if (MRNBridgeTimingTrackerHornConfig.INSTANCE.enableTimingTrackerOpenUrl(stage)) {
                    Sniffer.normal(stage, innerType, bundleName);
                }
                break;
            case SUBTAG_SETRESULT:
                if (MRNBridgeTimingTrackerHornConfig.INSTANCE.enableTimingTrackerSetResult(stage)) {
                    Sniffer.normal(stage, innerType, bundleName);
                }
                break;
            case SUBTAG_ONACTIVITYRESULT:
                if (MRNBridgeTimingTrackerHornConfig.INSTANCE.enableTimingTrackerOnActivityResult(stage)) {
                    Sniffer.normal(stage, innerType, bundleName);
                }
                break;
            default:
                Sniffer.normal(stage, innerType, bundleName);
        }
    }

    /**
     * 异常情况下的各阶段埋点
     * @param stage 上报的第一个字段，同时用于 Horn 开关判断，为空时不上报
     * @param innerType 埋点子类型，如：mrn_bridge_openUrl、mrn_bridge_setResult、mrn_bridge_onActivityResult，其它取值不经开关判断直接上报
     * @param bundleName 透传给 Sniffer 的第三个字段
     * @param errCode 异常情况下的错误code
     * @param errMsg 关于异常情况的文字描述
     */
    public static void smell(String stage, String innerType, String bundleName, String errCode, String errMsg) {
        if (stage == null || TextUtils.equals(stage, "")) {
            return;
        }
        // Logged at error level with the code and message appended, again before any switch check.
        FLog.e(TAG, String.format("[%s] %s: %s; %s; %s", stage, innerType, bundleName, errCode, errMsg));
        switch (innerType) {
            case SUBTAG_OPENURL:
                if (MRNBridgeTimingTrackerHornConfig.INSTANCE.enableTimingTrackerOpenUrl(stage)) {
                    Sniffer.smell(stage, innerType, bundleName, errCode, errMsg);
                }
                break;
            case SUBTAG_SETRESULT:
                if (MRNBridgeTimingTrackerHornConfig.INSTANCE.enableTimingTrackerSetResult(stage)) {
                    Sniffer.smell(stage, innerType, bundleName, errCode, errMsg);
                }
                break;
            case SUBTAG_ONACTIVITYRESULT:
                if (MRNBridgeTimingTrackerHornConfig.INSTANCE.enableTimingTrackerOnActivityResult(stage)) {
                    Sniffer.smell(stage, innerType, bundleName, errCode, errMsg);
                }
                break;
            // Unlisted sub-types are reported unconditionally, as in normal.
            default:
                Sniffer.smell(stage, innerType, bundleName, errCode, errMsg);
        }
    }
}
