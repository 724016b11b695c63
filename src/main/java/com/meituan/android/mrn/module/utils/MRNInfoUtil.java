package com.meituan.android.mrn.module.utils;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.android.mrn.utils.MRNEngineUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给 JS 的 MRN 信息: {"data": {"MRNBaseVersion": 基础包版本, "meta": 当前页面 bundle 的 meta.json}}
 */
public class MRNInfoUtil {

    private static final String TAG = "MRNInfoUtil";

    public static JSONObject getMRNInfo(ReactContext context) {
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        MRNInstance instance = MRNEngineUtils.getCurrentMRNInstance(context);
        try {
            MRNBundle base = instance != null ? instance.baseBundle : null;
            if (base == null && MRNBundleManager.sharedInstance() != null) {
                base = MRNBundleManager.sharedInstance().getBundle(MRNBundleManager.BASE_BUNDLE_NAME);
            }
            data.put("MRNBaseVersion", base == null ? "" : base.version);
            MRNBundle bundle = instance == null ? null : instance.bundle;
            if (bundle != null && !TextUtils.isEmpty(bundle.metaInfo)) {
                try {
                    data.put("meta", new JSONObject(bundle.metaInfo));
                } catch (JSONException e) {
                    FLog.e(TAG, "getMRNInfo meta", e);
                }
            }
            result.put("data", data);
        } catch (JSONException e) {
            FLog.e(TAG, "getMRNInfo", e);
        }
        return result;
    }

    /**
     * The text of a file inside the installed bundle; null when there is none.
     */
    public static String readFileFromBundle(MRNBundle bundle, String fileName) {
        if (bundle == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        return FileUtil.readAllText(bundle.getDioFile(fileName));
    }
}
