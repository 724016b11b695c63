/*
 * Reports which storage keys and event actions bridge calls use. It logs every first-seen
 * method-and-key pair and a random sample of repeats. reportEventAndStorageKey filters each call
 * on the config switch and the two method lists, then posts the parsing and reporting to the
 * single monitor thread. On that thread the key is read from the JSON params and checked against
 * reportKeyStoreArray. The record is tagged with bundle details that getBundleInfo caches from the
 * current instance, and first-seen keys enter a bounded store so later uses are only sampled.
 */
package com.meituan.android.mrn.monitor;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.mrn.config.horn.MRNBridgeHornConfig;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.paladin.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * MRN KNB通知中心和本地存储上报
 */
public class MRNKNBInvokeMonitor {

    static {
        a.c(-9048129858659346632L);
    }

    /**
     * Cached from the running instance by getBundleInfo; stays null until the first report needs
     * it.
     */
    public String bundleName;  //bundle名称
    public String bundleVersion;   //bundle版本号

    /**
     * Exact, case-sensitive names that mark a call as a storage call; both the plain and the
     * mrn.-prefixed forms are matched.
     */
    public static final String[] KNB_STORAGE_METHOD_ARRAY = new String[]{
            "setStorage",
            "getStorage",
            "clearStorage",
            "mrn.setStorage",
            "mrn.getStorage",
            "mrn.clearStorage"
    };

    public static final String[] KNB_EVENT_METHOD_ARRAY = new String[]{
            "publish",
            "subscribe",
            "unsubscribe"
    };

    public static final int BASE_SAMPLE_RATE = 100000;
    public static final String KNB_EVENT_KEY_PARAM_NAME = "action";
    public static final String KNB_STORAGE_KEY_PARAM_NAME = "key";
    public static final String KNB_STORAGE_LEVEL_PARAM_NAME = "level";
    public static final String KNB_PUBLISH_METHOD_NAME = "publish";
    public static final Random random = new Random();
    /**
     * Recently reported method_key strings in insertion order, oldest at index 0, capped at
     * storeMaxSize by evicting the oldest first.
     */
    public List<String> reportKeyStoreArray = new ArrayList<>();
    public int storeMaxSize;

    public ReactApplicationContext applicationContext;

    public MRNKNBInvokeMonitor(ReactApplicationContext context) {
        applicationContext = context;
        // Read once here, so a later change to the configured store size does not affect this
        // monitor.
        storeMaxSize = MRNBridgeHornConfig.INSTANCE.getEventStoreSize();
    }

    public void reportEventAndStorageKey(String bridgeMethodName, String params) {
        final boolean isStorageMethod = isStorageMethod(bridgeMethodName);
        // Any call that is not a listed storage or event method, or that has empty params, is
        // dropped before a task is posted.
        if (!MRNBridgeHornConfig.INSTANCE.enableEventAndStorageReport()
                || TextUtils.isEmpty(bridgeMethodName)
                || TextUtils.isEmpty(params)
                || (!isStorageMethod && !isEventMethod(bridgeMethodName))) {
            return;
        }
        final String method = bridgeMethodName;
        MRNMonitorThreadService.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String keyName = isStorageMethod ? KNB_STORAGE_KEY_PARAM_NAME : KNB_EVENT_KEY_PARAM_NAME;
                    JSONObject parameters = new JSONObject(params);
                    // Storage calls are keyed by their key param and event calls by action; a
                    // missing entry yields the empty default and the call is skipped.
                    String keyValue = parameters.optString(keyName, "");
                    if (TextUtils.isEmpty(keyValue)) {
                        return;
                    }
                    // For example, getStorage with key cart gives getStorage_cart, so the same key
                    // under another method counts separately.
                    String reportKey = String.format("%s_%s", method, keyValue);
                    // All tasks run on the one monitor thread, so these checks and the later add
                    // happen in the order calls were posted.
                    boolean isNewKey = !reportKeyStoreArray.contains(reportKey);
                    boolean willReport = isNewKey;
                    int sampleRate = BASE_SAMPLE_RATE;
                    // keys already reported are sampled, new keys are always reported
                    if (!isNewKey) {
                        sampleRate = MRNBridgeHornConfig.INSTANCE.getEventAndStorageSampleRate();
                        // nextInt yields 0 to sampleRate-1, so one draw in sampleRate passes; a
                        // configured rate of zero or less makes nextInt throw into the catch
                        // below, and the repeat goes unreported.
                        willReport = random.nextInt(sampleRate) == sampleRate - 1;
                    }

                    if (isNewKey || willReport) {
                        getBundleInfo();
                        // With no bundle name nothing is reported and the key is not stored, so it
                        // still counts as new on the next call.
                        if (TextUtils.isEmpty(bundleName)) {
                            return;
                        }
                        String actionType = "";
                        // Only publish reads a type param; other methods tag action_type as
                        // unknown.
                        if (TextUtils.equals(method, KNB_PUBLISH_METHOD_NAME)) {
                            actionType = parameters.optString("type");
                        }
                        String type = isStorageMethod ? "storage" : "event";
                        Map<String, Object> tags = MRNDashboard.getMetricsBaseOption();
                        tags.put("bridge_name", method);
                        tags.put("key", keyValue);
                        tags.put("action_type", TextUtils.isEmpty(actionType) ? "unknown" : actionType);
                        tags.put("type", type);
                        tags.put("bundle_name", bundleName);
                        tags.put("bundle_version", !TextUtils.isEmpty(bundleVersion) ? bundleVersion : "unknown");
                        // New keys always tag 1.0. A repeat with sampleRate 1000 tags 1 / 1000 =
                        // 0.001, its chance of being reported.
                        tags.put("$sr", isNewKey ? 1.0 : 1.0 / sampleRate);
                        // Storage reports add the level, -1 when absent, and an operation code
                        // derived from the method name.
                        if (isStorageMethod) {
                            tags.put(KNB_STORAGE_LEVEL_PARAM_NAME, parameters.optInt(KNB_STORAGE_LEVEL_PARAM_NAME, -1));
                            tags.put("operation", getStorageOperation(method));
                        }
                        Log log = new Log.Builder("")
                                .tag("MRNBridgeKeyReport")
                                .optional(tags)
                                .reportChannel("prism-report-mrn")
                                .value(0L)
                                .lv4LocalStatus(true)
                                .build();
                        Babel.log(log);
                        if (isNewKey) {
                            // Evicting the oldest entry lets that key count as new again and be
                            // reported in full once more.
                            if (reportKeyStoreArray.size() >= storeMaxSize) {
                                reportKeyStoreArray.remove(0);
                            }
                            reportKeyStoreArray.add(reportKey);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Matches by substring, so mrn.setStorage maps to 0 just like setStorage; get gives 1, clear
     * gives 2, anything else -1.
     */
    private int getStorageOperation(String bridgeMethodName) {
        if (bridgeMethodName.contains("setStorage")) {
            return 0;
        } else if (bridgeMethodName.contains("getStorage")) {
            return 1;
        } else if (bridgeMethodName.contains("clearStorage")) {
            return 2;
        } else {
            return -1;
        }
    }

    private boolean isStorageMethod(String methodName) {
        for (String method : KNB_STORAGE_METHOD_ARRAY) {
            if (TextUtils.equals(method, methodName)) {
                return true;
            }
        }
        return false;
    }

    private boolean isEventMethod(String methodName) {
        for (String method : KNB_EVENT_METHOD_ARRAY) {
            if (TextUtils.equals(method, methodName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up only while name or version is empty, then reuses the cached pair. When the instance
     * has no bundle only the name is set, so the lookup repeats on each report and the version tag
     * stays unknown.
     */
    private void getBundleInfo() {
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(bundleVersion)) {
            if (applicationContext != null && applicationContext.getCatalystInstance() != null) {
                MRNInstance mrnInstance = MRNBridgeInvokeMonitor.getMRNInstanceByCatalystInstance(applicationContext.getCatalystInstance());
                if (mrnInstance == null) {
                    return;
                }
                MRNBundle mrnBundle = mrnInstance.bundle;
                if (mrnBundle != null) {
                    bundleName = mrnBundle.name;
                    bundleVersion = mrnBundle.version;
                } else {
                    bundleName = mrnInstance.currentBundleName;
                }
            }
        }
    }
}
